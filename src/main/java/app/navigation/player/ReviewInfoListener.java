package app.navigation.player;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;

/**
 * Copies the review info into the activity only when request.isSuccessful() is true. Otherwise the activity's
 * field keeps its previous value.
 */
public class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {

    public final NavigationActivity activity;

    public ReviewInfoListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onComplete(@NonNull Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            this.activity.reviewInfo = request.getResult();
        }
    }
}
