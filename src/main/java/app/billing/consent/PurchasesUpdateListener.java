/*
 * Forwards purchases reported by the billing library to the host activity's handlePurchase, with
 * one call per purchase in list order.
 */
package app.billing.consent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PurchasesUpdateListener implements PurchasesUpdatedListener {
    public final Main_CastfacebookLive_tv_screenmirror activity;

    @Override
    public final void j(BillingResult billingResult, List list) {
        Main_CastfacebookLive_tv_screenmirror mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                mainActivity.handlePurchase(purchase);
            }
        }
    }

    public PurchasesUpdateListener(Main_CastfacebookLive_tv_screenmirror mainActivity) {
        this.activity = mainActivity;
    }
}
