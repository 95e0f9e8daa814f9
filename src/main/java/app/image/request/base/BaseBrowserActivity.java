/*
 * Gives screens a bottom slide-in when they open and a fade-out when they finish, and keeps the
 * parent's player reconnect on resume.
 */
package app.image.request.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvalix.mirroring.tvcast.R;

public class BaseBrowserActivity extends AppBaseActivity {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_bottom_slide_in, R.anim.activity_no_transition);
    }

    @Override public void finish() {
        super.finish();
        // This runs after super.finish() so that the exit animation applies to this finish.
        overridePendingTransition(R.anim.activity_no_transition, R.anim.activity_fade_outa);
    }
}
