/*
 * Reacts to the billing client's connection state. When setup finishes, it hides the loading view,
 * shows the content, refreshes the adapter and passes "subs" and a SubscriptionPurchasesListener
 * that wraps this listener to the billing client. On disconnection it shows a short toast.
 */
package app.image.request.subscription;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;
import com.pelvalix.mirroring.tvcast.R;

public class SubscriptionBillingListener implements BillingClientStateListener {
    public final SubscriptionActivity activity;

    public SubscriptionBillingListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(@NonNull BillingResult purchase) {
        System.out.println("mypurchase 2 = ");
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();
        activity.billingClient.d("subs", new SubscriptionPurchasesListener(this));
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The toast text comes from a string resource, and no reconnection is tried here.
        Toast.makeText(activity, activity.getResources().getString(R.string.yourasrediss), Toast.LENGTH_SHORT).show();
    }
}
