package com.pelvalix.mirroring.tvcast.InAppSub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.subscription.product.ProductCache;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelvalix.mirroring.tvcast.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionActivityTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("PEOPLE_PREFERENCES2", 0);
        // The products as the hub's look-up leaves them.
        BillingClientImpl client = new BillingClientImpl(null, true, context, (result, list) -> { });
        client.f(new BillingClientStateListener() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        SkuDetailsParams params = new SkuDetailsParams();
        params.a = "subs";
        params.b = Arrays.asList(context.getString(R.string.playstoresubscription_premium1month),
                context.getString(R.string.playstoresubscription_premium3month),
                context.getString(R.string.playstoresubscription_premium6months),
                context.getString(R.string.playstoresubscription_premium12months));
        client.e(params, (result, list) -> ProductCache.skuDetails = list);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        BillingClientImpl.clearPurchases();
        ProductCache.skuDetails = null;
    }

    @Test
    public void listsTheProductsAndAPurchaseAttemptStaysUnpaid() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        RecyclerView products = activity.findViewById(R.id.rv_subscription_products);
        assertEquals(4, products.getChildCount());
        assertEquals("premium_1month", ((TextView) products.getChildAt(0)).getText().toString());

        products.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(preferences.getBoolean("false", false));
    }
}
