// Stand-in for com.android.billingclient.api.SkuDetails (Play Billing): one product, as JSON.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String originalJson;

    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    /** The product id. */
    public String getSku() {
        try {
            return new org.json.JSONObject(originalJson).optString("productId");
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
