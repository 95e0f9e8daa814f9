// Stand-in for com.android.billingclient.api.BillingClientImpl (Play Billing): a client of the
// app's BillingClient contract with no store behind it. It connects, lists the products asked for
// and holds no purchase unless a test adds one with addPurchase; a billing flow ends cancelled.
// Answers come on the main thread, as the real client gives them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import c.b.a.a.a0;
import c.b.a.a.b;
import c.b.a.a.b0;

public class BillingClientImpl extends b {
    private static final List<String> PURCHASE_TYPES = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean connected;

    public BillingClientImpl(String version, boolean enablePendingPurchases, Context context,
            PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** The account's purchases as a test sets them up. */
    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        PURCHASE_TYPES.add(skuType);
        PURCHASES.add(purchase);
    }

    public static synchronized void clearPurchases() {
        PURCHASE_TYPES.clear();
        PURCHASES.clear();
    }

    private static synchronized List<Purchase> purchasesOf(String skuType) {
        List<Purchase> result = new ArrayList<>();
        for (int i = 0; i < PURCHASES.size(); i++) {
            if (PURCHASE_TYPES.get(i).equals(skuType)) {
                result.add(PURCHASES.get(i));
            }
        }
        return result;
    }

    @Override
    public void f(final BillingClientStateListener listener) {
        // Connects at once with no service behind it, so setup always answers OK and no disconnect
        // is ever reported.
        connected = true;
        mainHandler.post(() -> listener.onSetupFinished(new BillingResult(BillingResult.OK, "")));
    }

    @Override
    public boolean b() {
        return connected;
    }

    @Override
    public BillingResult c(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the cancel result is returned and also posted with a null
        // list, where Play Billing returns OK on launch and reports the outcome later.
        final BillingResult result = connected
                ? new BillingResult(BillingResult.USER_CANCELED, "No purchase was made.")
                : BillingResult.DISCONNECTED;
        mainHandler.post(() -> purchasesUpdatedListener.j(result, null));
        return result;
    }

    @Override
    public void d(final String skuType, final PurchasesResponseListener listener) {
        if (!connected) {
            mainHandler.post(new a0(listener));
            return;
        }
        final List<Purchase> purchases = purchasesOf(skuType);
        mainHandler.post(() -> listener.a(new BillingResult(BillingResult.OK, ""), purchases));
    }

    @Override
    public void e(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!connected) {
            mainHandler.post(new b0(listener));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.b) {
                // Every id asked for yields a product holding only its id and type.
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.a).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        mainHandler.post(() -> listener.a(new BillingResult(BillingResult.OK, ""), details));
    }

    @Override
    public void a(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result = connected ? new BillingResult(BillingResult.OK, "") : BillingResult.DISCONNECTED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
