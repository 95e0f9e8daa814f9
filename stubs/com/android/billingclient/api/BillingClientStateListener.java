// Stand-in for com.android.billingclient.api.BillingClientStateListener (Play Billing).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
