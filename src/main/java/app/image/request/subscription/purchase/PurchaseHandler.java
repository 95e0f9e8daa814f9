package app.image.request.subscription.purchase;

import c.i.a.AppHelper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.BillingResult;
import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;

import java.util.List;

/**
 * The subscription screen's answer to a billing flow: a purchase that is not pending (state 4)
 * turns the ads off, under the same flag as the hub's handlePurchase.
 */
public final class PurchaseHandler implements PurchasesUpdatedListener {
    public final SubscriptionActivity activity;

    public PurchaseHandler(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void j(BillingResult billingResult, List list) {
        if (list == null) {
            return;
        }
        for (Purchase purchase : (Iterable<Purchase>) list) {
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                AppHelper.putBooleanPref(activity.getApplicationContext(), "false", true);
            }
        }
    }
}
