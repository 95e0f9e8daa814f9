/*
 * Fades an activity in when it opens and out when it finishes, while the activity underneath stays
 * still; a subclass gets both animations by extending it.
 */
package app.activity.transition;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.image.request.base.AppBaseActivity;

import com.pelvalix.mirroring.tvcast.R;

public class FadeTransitionActivity extends AppBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_fade_ina, R.anim.activity_no_transition);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_transition, R.anim.activity_fade_outa);
    }
}
