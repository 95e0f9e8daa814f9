package app.image.request.subscription;

import c.i.a.AppHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * The subscription screen's owned-subscriptions answer: any subscription turns the ads off, none
 * turns them on, as SubscriptionQueryListener does for the hub.
 */
public final class SubscriptionPurchasesListener implements PurchasesResponseListener {
    public final SubscriptionBillingListener host;

    public SubscriptionPurchasesListener(SubscriptionBillingListener host) {
        this.host = host;
    }

    @Override
    public void a(BillingResult billingResult, List list) {
        AppHelper.putBooleanPref(host.activity.getApplicationContext(), "false", !list.isEmpty());
    }
}
