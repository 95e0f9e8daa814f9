/*
 * Declares six abstract methods over Play Billing types, with every parameter marked non-null.
 * Only c carries @UiThread, so it must be called on the main thread; the other five are marked
 * @AnyThread.
 */
package c.b.a.a;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

public abstract class b {

    @AnyThread
    public abstract void f(@NonNull BillingClientStateListener listener);

    @AnyThread
    public abstract boolean b();

    @NonNull
    @UiThread
    public abstract BillingResult c(@NonNull Activity activity,
                                                @NonNull BillingFlowParams params);

    /**
     * d, e and a each receive a listener and return void, so any outcome they produce can only
     * reach the caller through that listener.
     */
    @AnyThread
    public abstract void d(@NonNull String purchaseToken, @NonNull PurchasesResponseListener listener);

    @AnyThread
    public abstract void e(@NonNull SkuDetailsParams params,
                                           @NonNull SkuDetailsResponseListener listener);

    @AnyThread
    public abstract void a(@NonNull AcknowledgePurchaseParams params,
                                          @NonNull AcknowledgePurchaseResponseListener listener);
}
