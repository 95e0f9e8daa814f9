package app.navigation.player;

import androidx.annotation.NonNull;

import c.f.b.d.a.h.a;
import c.f.b.d.a.h.r;

import com.google.android.play.core.review.ReviewInfo;
import com.pelvalix.mirroring.tvcast.activity.navigation.NavigationActivity;

/**
 * Copies the review info into the activity only when request.f() is true. Otherwise the activity's
 * field keeps its previous value.
 */
public class ReviewInfoListener implements a<ReviewInfo> {

    public final NavigationActivity activity;

    public ReviewInfoListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void a(@NonNull r<ReviewInfo> request) {
        if (request.f()) {
            this.activity.reviewInfo = (ReviewInfo) request.e();
        }
    }
}
