/*
 * A shared singleton that receives the subscription product-details response and stores the list
 * in ProductCache.skuDetails for other code to read.
 */
package app.billing.consent;

import app.image.request.subscription.product.ProductCache;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.util.List;

public final class PurchaseDataHolder implements SkuDetailsResponseListener {
    public static final PurchaseDataHolder INSTANCE = new PurchaseDataHolder();

    public final void a(BillingResult billingResult, List purchases) {
        int show_count = Main_CastfacebookLive_tv_screenmirror.showAdsFlag;
        System.out.println("mypurchase 1 = ");
        try {
            // The list is cached before get(0) runs. An empty or null list therefore still
            // replaces the cache, and the exception that follows is swallowed by the empty catch.
            ProductCache.skuDetails = purchases;
            System.out.println("mypurchase 0 = " + purchases.get(0));

        } catch (Exception e) {
        }
    }
}
