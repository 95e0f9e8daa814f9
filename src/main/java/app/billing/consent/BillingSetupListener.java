/*
 * Reacts to the billing connection for the host activity. Once setup finishes, it asks the billing
 * client for details of four subscription products and hands the results to PurchaseDataHolder. It
 * then queries existing subscriptions through SubscriptionQueryListener, which updates the
 * activity's UI and preferences. The detail request runs only when billingClient.b() returns true,
 * while the subscription query runs in either case. A disconnect only shows a toast.
 */
package app.billing.consent;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.util.ArrayList;
import java.util.Objects;

public class BillingSetupListener implements BillingClientStateListener {
    public final Main_CastfacebookLive_tv_screenmirror activity;

    @Override
    public void onBillingServiceDisconnected() {
        Toast.makeText(this.activity, "You are disconnected from Billing Service", Toast.LENGTH_SHORT).show();
    }

    public BillingSetupListener(Main_CastfacebookLive_tv_screenmirror mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSetupFinished(@NonNull BillingResult billingResult) {
        System.out.println("mypurchase 2 = ");
        Log.e("mypurchase12", "3");
        Main_CastfacebookLive_tv_screenmirror mainActivity = this.activity;
        int i = Main_CastfacebookLive_tv_screenmirror.showAdsFlag;
        Objects.requireNonNull(mainActivity);
        Log.e("mypurchase12", "9");
        // The billingResult argument is not inspected, so the branch depends only on
        // billingClient.b(). A false result shows the billingnotready toast instead of requesting
        // details.
        if (mainActivity.billingClient.b()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium1month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium3month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium6months));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium12months));
            // The four IDs come from string resources, so changing a product ID means editing
            // those resources. The list is copied, and the copy goes into the params together with
            // "subs".
            ArrayList arrayList2 = new ArrayList(arrayList);
            c.b.a.a.b billingClient = mainActivity.billingClient;
            SkuDetailsParams params = new SkuDetailsParams();
            params.a = "subs";
            params.b = arrayList2;
            billingClient.e(params, PurchaseDataHolder.INSTANCE);
        } else {
            Toast.makeText(mainActivity, (int) R.string.billingnotready, Toast.LENGTH_SHORT).show();
        }
        // This call sits outside the if, so existing subscriptions are queried even when the
        // details request was skipped. The response arrives in SubscriptionQueryListener.a.
        this.activity.billingClient.d("subs", new SubscriptionQueryListener(this));
    }
}
