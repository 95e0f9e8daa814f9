package app.player.listeners;

import androidx.annotation.NonNull;

import c.f.b.d.a.h.r;

import com.google.android.play.core.review.ReviewInfo;
import com.pelvalix.mirroring.tvcast.activity.player.PlayerActivity;

/**
 * Stores the review info on the activity. On failure the value it already holds is left unchanged.
 */
public class ReviewRequestListener implements c.f.b.d.a.h.a<ReviewInfo> {
    public final PlayerActivity activity;

    public ReviewRequestListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull r<ReviewInfo> task) {
        // Keeps the review info only when the request succeeded.
        if (task.f()) {
            this.activity.reviewInfo = task.e();
        }
    }
}
