/*
 * Shares one static list of SkuDetails across the process, and the list is null until assigned.
 */
package app.image.request.subscription.product;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class ProductCache {

    public static List<SkuDetails> skuDetails;
}
