// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void j(BillingResult billingResult, List purchases);
}
