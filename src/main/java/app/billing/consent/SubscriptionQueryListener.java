package app.billing.consent;

import android.util.Log;
import android.view.View;

import c.i.a.AppHelper;

import billing.client.f_2;
import billing.client.i_2;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

public final class SubscriptionQueryListener implements i_2 {
    public final BillingSetupListener host;

    @Override
    public final void a(f_2 billingResult, List list) {
        BillingSetupListener listener = this.host;
        Objects.requireNonNull(listener);
        System.out.println("mypurchase 6.5 = ");
        boolean isSub = list.size() > 0;
        Log.e("mypurchase12", "4");
        if (isSub) {
            Log.e("mypurchase12 isSub", "5 true");
            AppHelper.putBooleanPref(listener.activity.getApplicationContext(), "false", true);
            listener.activity.activeSubscriptionLayout.setVisibility(View.GONE);
            listener.activity.rateAppImage.setVisibility(View.GONE);
            for (Purchase purchase : (Iterable<Purchase>) list) {
                listener.activity.handlePurchase(purchase);
            }
            return;
        }
        Log.e("mypurchase12 isSub", "6 false");
        AppHelper.putBooleanPref(listener.activity.getApplicationContext(), "false", false);
        listener.activity.activeSubscriptionLayout.setVisibility(View.VISIBLE);
        listener.activity.rateAppImage.setVisibility(View.VISIBLE);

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
