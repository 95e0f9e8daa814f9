// Stand-in for com.android.billingclient.api.SkuDetailsParams (Play Billing): the product type
// (a) and the product ids (b) to look up.
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
    public String a;
    public List<String> b;
}
