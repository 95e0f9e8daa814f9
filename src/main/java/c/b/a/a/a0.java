/*
 * Runnable that, when run, passes BillingResult.DISCONNECTED and the shared immutable empty list
 * to a on the PurchasesResponseListener given at construction.
 */
package c.b.a.a;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Collections;

/**
 * Passes {@code BillingResult.DISCONNECTED} and an empty list to the listener.
 */
public final class a0 implements Runnable {
    public final PurchasesResponseListener a;

    public a0(PurchasesResponseListener listener) {
        this.a = listener;
    }

    @Override
    public final void run() {
        PurchasesResponseListener listener = a;
        BillingResult result = BillingResult.DISCONNECTED;

        listener.a(result, Collections.emptyList());
    }
}
