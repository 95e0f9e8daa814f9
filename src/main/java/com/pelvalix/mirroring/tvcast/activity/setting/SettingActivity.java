/*
 * Handles two settings. For night mode, a NightModeManager holds one ModeRow per option, each with
 * its own mode number and check icon; the three row clicks go to their listeners, and
 * ModeChangeObserver follows the view model's mode. For audio focus, the switch mirrors
 * SettingViewModel.ignoreAudioFocusLiveData. Once the player library's client is connected, the
 * switch is reset to the value the player manager reports, without triggering its change listener.
 */
package com.pelvalix.mirroring.tvcast.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import app.setting.listener.FollowSystemClickListener;
import app.setting.listener.ModeChangeObserver;
import app.setting.listener.NightNoClickListener;
import app.setting.listener.NightYesClickListener;
import app.setting.listener.PlayWithOtherAppCheckListener;
import app.setting.listener.SettingActivityCallback;
import app.setting.listener.SettingViewModel;
import app.setting.listener.ToggleClickListener;
import app.ui.state.NightModeManager;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.PlayerClient;
import snow.player.lifecycle.PlayerViewModel;

/**
 * Settings: the night mode (follow the system, light, dark) and whether music keeps playing while
 * another app plays audio.
 */
public class SettingActivity extends AppCompatActivity {

    public NightModeManager modeSelector;
    public SwitchCompat playWithOtherAppSwitch;
    public SettingViewModel settingViewModel;
    public PlayerViewModel playerViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((android.widget.TextView) findViewById(R.id.tvScreenTitle)).setText(R.string.title_setting);

        ViewModelProvider provider = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        settingViewModel = provider.get(SettingViewModel.class);
        playerViewModel = provider.get(PlayerViewModel.class);
        AppHelper.initPlayerViewModel(this, playerViewModel, AppPlayerService.class);
        // The setting view model keeps a reference to this activity-scoped player view model.
        settingViewModel.playerViewModel = playerViewModel;

        modeSelector = new NightModeManager();
        // Mode numbers 1, 2 and 3 tie follow-system, night-no and night-yes to their check icons.
        modeSelector.addListener(new ModeRow(1, findViewById(R.id.ivFollowSystem)));
        modeSelector.addListener(new ModeRow(2, findViewById(R.id.ivNightNo)));
        modeSelector.addListener(new ModeRow(3, findViewById(R.id.ivNightYes)));
        modeSelector.callback = new SettingActivityCallback(this);
        findViewById(R.id.itemFollowSystem).setOnClickListener(new FollowSystemClickListener(this));
        findViewById(R.id.itemNightNo).setOnClickListener(new NightNoClickListener(this));
        findViewById(R.id.itemNightYes).setOnClickListener(new NightYesClickListener(this));
        settingViewModel.modeLiveData.observe(this, new ModeChangeObserver(this));

        playWithOtherAppSwitch = findViewById(R.id.swPlayWithOtherApp);
        // A null LiveData value counts as unchecked. The listener is attached only after this
        // first setChecked, so it does not react to it.
        playWithOtherAppSwitch.setChecked(Boolean.TRUE.equals(settingViewModel.ignoreAudioFocusLiveData.getValue()));
        playWithOtherAppSwitch.setOnCheckedChangeListener(new PlayWithOtherAppCheckListener(this));
        findViewById(R.id.itemPlayWithOtherApp).setOnClickListener(new ToggleClickListener(this));

        // The switch shows the player's stored setting once the player is connected.
        PlayerClient client = playerViewModel.getPlayerClient();
        // The listener is registered before the connection check so that a later connection is
        // still caught. If the client is already connected, the listener is called at once, since
        // no state change would arrive.
        PlayerClient.OnConnectStateChangeListener connectListener = connected -> {
            if (connected) {
                showIgnoreAudioFocus(client.playerManager.isIgnoreAudioFocus());
            }
        };
        client.connectStateChangeListeners.add(connectListener);
        if (client.isConnected()) {
            connectListener.onConnectStateChanged(true);
        }
    }

    /**
     * Sets the switch and the view model to the stored value without asking again.
     */
    public void showIgnoreAudioFocus(boolean ignore) {
        settingViewModel.ignoreAudioFocusLiveData.setValue(ignore);
        playWithOtherAppSwitch.setOnCheckedChangeListener(null);
        playWithOtherAppSwitch.setChecked(ignore);
        playWithOtherAppSwitch.setOnCheckedChangeListener(new PlayWithOtherAppCheckListener(this));
    }

    /**
     * Called by the back button's onClick attribute.
     */
    public void finishSelf(View v) {
        finish();
    }

    /**
     * One night-mode row: its check mark shows while its mode is the chosen one.
     */
    public static class ModeRow extends NightModeManager.ModeListener {
        public final ImageView check;

        /**
         * mode goes to the base ModeListener; check is the icon this row switches.
         */
        public ModeRow(int mode, ImageView check) {
            super(mode);
            this.check = check;
        }

        @Override
        public void onActive() {
            // onActive and onInactive only swap this icon between checked and unchecked.
            check.setImageResource(R.drawable.ic_checkbox_checked);
        }

        @Override
        public void onInactive() {
            check.setImageResource(R.drawable.ic_checkbox_unchecked);
        }
    }
}
