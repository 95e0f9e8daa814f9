// Stand-in for com.android.billingclient.api.Purchase (Play Billing): a purchase as its JSON
// (c) and its original text (a()).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final String originalJson;
    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.c = new JSONObject(originalJson);
    }

    public String a() {
        return originalJson;
    }
}
