package app.billing.consent;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import billing.client.d_2;
import billing.client.f_2;
import billing.client.k_2;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.miracast.Main_CastfacebookLive_tv_screenmirror;

import java.util.ArrayList;
import java.util.Objects;

public class BillingSetupListener implements d_2 {
    public final Main_CastfacebookLive_tv_screenmirror activity;

    @Override
    public void onBillingServiceDisconnected() {
        Toast.makeText(this.activity, "You are disconnected from Billing Service", Toast.LENGTH_SHORT).show();
    }

    public BillingSetupListener(Main_CastfacebookLive_tv_screenmirror mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(@NonNull f_2 billingResult) {
        System.out.println("mypurchase 2 = ");
        Log.e("mypurchase12", "3");
        Main_CastfacebookLive_tv_screenmirror mainActivity = this.activity;
        int i = Main_CastfacebookLive_tv_screenmirror.show_count;
        Objects.requireNonNull(mainActivity);
        Log.e("mypurchase12", "9");
        if (mainActivity.billingClient.b()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium1month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium3month));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium6months));
            arrayList.add(mainActivity.getString(R.string.playstoresubscription_premium12months));
            ArrayList arrayList2 = new ArrayList(arrayList);
            c.b.a.a.b billingClient = mainActivity.billingClient;
            k_2 params = new k_2();
            params.a = "subs";
            params.b = arrayList2;
            billingClient.e(params, PurchaseDataHolder.INSTANCE);
        } else {
            Toast.makeText(mainActivity, (int) R.string.billingnotready, Toast.LENGTH_SHORT).show();
        }
        this.activity.billingClient.d("subs", new SubscriptionQueryListener(this));
    }
}
