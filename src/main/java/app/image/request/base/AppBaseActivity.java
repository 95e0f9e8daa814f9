package app.image.request.base;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import snow.player.PlayerClient;

public class AppBaseActivity extends AppCompatActivity {

    @Nullable public PlayerClient playerClient;

    @Override public void onResume() {
        super.onResume();
        // playerClient may stay null; isConnected() and connect() are called only when it is set.
        if (playerClient != null && !playerClient.isConnected()) {
            playerClient.connect();
        }
    }
}
