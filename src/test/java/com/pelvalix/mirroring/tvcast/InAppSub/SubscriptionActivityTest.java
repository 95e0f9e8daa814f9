/*
 * Drives the subscription screen the way a user reaches it: a click on the hub's rate-app image
 * starts SubscriptionActivity, and the test builds that activity from the intent the hub started.
 * Once the main looper has run, the loading view must be gone, the content visible and four
 * product rows listed, the first titled "premium_1month". A click on that row must leave the
 * stored purchase flag unset.
 */
package com.pelvalix.mirroring.tvcast.InAppSub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.request.subscription.product.ProductCache;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @After
    public void tearDown() {
        // Clears the shared static product details so that a later test does not see products
        // cached by this one.
        ProductCache.skuDetails = null;
    }

    @Test
    public void listsTheHubsProductsAndAPurchaseAttemptStaysUnpaid() {
        Main_CastfacebookLive_tv_screenmirror hub =
                Robolectric.buildActivity(Main_CastfacebookLive_tv_screenmirror.class).setup().get();
        // Lets the hub finish the work it posted during setup before the click.
        ShadowLooper.idleMainLooper();
        hub.findViewById(R.id.img_rate_app).performClick();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        RecyclerView products = activity.findViewById(R.id.rv_subscription_products);
        assertEquals(4, products.getChildCount());
        assertEquals("premium_1month", ((TextView) products.getChildAt(0)).getText().toString());

        products.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The boolean under the key "false" in "PEOPLE_PREFERENCES2" still reads false after the
        // purchase attempt, which the test takes as the unpaid state.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PEOPLE_PREFERENCES2", 0)
                .getBoolean("false", false));
    }
}
