/*
 * Runnable that, when run, passes BillingResult.DISCONNECTED and a null list to a on the
 * SkuDetailsResponseListener given at construction.
 */
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Passes {@code BillingResult.DISCONNECTED} and no list to the listener.
 */
public final class b0 implements Runnable {
    public final SkuDetailsResponseListener a;

    public b0(SkuDetailsResponseListener listener) {
        this.a = listener;
    }

    @Override
    public final void run() {
        SkuDetailsResponseListener listener = this.a;
        BillingResult result = BillingResult.DISCONNECTED;
        listener.a(result, null);
    }
}
