/*
 * Closes the subscription screen on click. It first sets result code 0, which is
 * Activity.RESULT_CANCELED, with an empty intent, so the caller gets a cancelled result.
 */
package app.image.request.subscription;

import android.content.Intent;
import android.view.View;

import com.pelvalix.mirroring.tvcast.InAppSub.SubscriptionActivity;

public final class SubscriptionCloseListener implements View.OnClickListener {
    public final SubscriptionActivity activity;

    public SubscriptionCloseListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(0, new Intent());
        this.activity.finish();
    }
}
