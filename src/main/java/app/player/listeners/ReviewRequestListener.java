/*
 * Completion callback for a ReviewInfo task that hands the result to PlayerActivity's reviewInfo
 * field. A failed task leaves that field untouched, so it keeps whatever value it had.
 */
package app.player.listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;

public class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final PlayerActivity activity;

    public ReviewRequestListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        // Keeps the review info only when the request succeeded.
        if (task.isSuccessful()) {
            this.activity.reviewInfo = task.getResult();
        }
    }
}
