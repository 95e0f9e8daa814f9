package app.image.request.subscription;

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
        host.activity.getSharedPreferences("PEOPLE_PREFERENCES2", 0).edit()
                .putBoolean("false", !list.isEmpty()).commit();
    }
}
