/*
 * Applies the result of the subscription query issued by BillingSetupListener. Any returned
 * purchase marks the user as subscribed: it stores true under the preference key "false", hides
 * the active_subscription and img_rate_app views, and passes each purchase to handlePurchase. An
 * empty list stores false and shows both views again.
 */
package app.billing.consent;

import android.util.Log;
import android.view.View;

import c.i.a.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import java.util.Objects;

public final class SubscriptionQueryListener implements PurchasesResponseListener {
    public final BillingSetupListener host;

    @Override
    public final void a(BillingResult billingResult, List list) {
        BillingSetupListener listener = this.host;
        Objects.requireNonNull(listener);
        System.out.println("mypurchase 6.5 = ");
        // Subscription state depends only on the list having at least one entry. Neither the
        // billingResult nor the purchases' contents are consulted here, and a null list throws on
        // size().
        boolean isSub = list.size() > 0;
        Log.e("mypurchase12", "4");
        if (isSub) {
            Log.e("mypurchase12 isSub", "5 true");
            AppHelper.putBooleanPref(listener.activity.getApplicationContext(), "false", true);
            listener.activity.active_subscription.setVisibility(View.GONE);
            listener.activity.img_rate_app.setVisibility(View.GONE);
            for (Purchase purchase : (Iterable<Purchase>) list) {
                listener.activity.handlePurchase(purchase);
            }
            return;
        }
        Log.e("mypurchase12 isSub", "6 false");
        AppHelper.putBooleanPref(listener.activity.getApplicationContext(), "false", false);
        listener.activity.active_subscription.setVisibility(View.VISIBLE);
        listener.activity.img_rate_app.setVisibility(View.VISIBLE);

        Log.e("mypurchase12 isSub", "61 false");

        if (!list.isEmpty()) {
            Purchase purchase = ((Purchase) list.get(0));
            System.out.println("mypurchase 9 nnndd= " + purchase.a());
        }
    }

    public SubscriptionQueryListener(BillingSetupListener listener) {
        this.host = listener;
    }
}
