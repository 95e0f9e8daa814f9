/*
 * Click handler that flips bit 0x20 of VideoActivity.lockFlags, swapping the lock button's icon
 * and content description to match.
 */
package app.ui.main;

import android.view.View;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.view.activity.VideoActivity;

public class LockToggleClickListener implements View.OnClickListener {

    public final VideoActivity activity;

    public LockToggleClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final boolean unlocked = (activity.lockFlags & 0x20) == 0;
        if (unlocked) {
            activity.lockFlags |= 0x20;
            activity.lockButton.setImageResource(R.drawable.ic_unlock);
            activity.lockButton.setContentDescription(activity.unlockDescription);
        } else {
            activity.lockFlags &= ~0x20;
            activity.lockButton.setImageResource(R.drawable.ic_lock);
            activity.lockButton.setContentDescription(activity.lockDescription);
            // Only the clearing path reapplies the activity's uiFlags; setting the bit leaves the
            // system UI as it is.
            activity.applySystemUi(activity.uiFlags);
        }
    }
}
