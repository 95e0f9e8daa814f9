// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Play Billing); the list
// is null when the query failed.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void a(BillingResult billingResult, List skuDetails);
}
