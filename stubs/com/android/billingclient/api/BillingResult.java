// Stand-in for com.android.billingclient.api.BillingResult (Play Billing): the response code of a
// billing call.
package com.android.billingclient.api;

public final class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;

    /** Answer given while the client is not connected. */
    public static final BillingResult DISCONNECTED = new BillingResult(SERVICE_DISCONNECTED, "Service disconnected.");

    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
