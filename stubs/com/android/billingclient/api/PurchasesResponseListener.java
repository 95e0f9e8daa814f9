// Stand-in for com.android.billingclient.api.PurchasesResponseListener (Play Billing).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void a(BillingResult billingResult, List purchases);
}
