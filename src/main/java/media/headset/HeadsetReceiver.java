/*
 * Abstract BroadcastReceiver that registers itself on the application context for wired headset
 * plug, audio becoming noisy and Bluetooth headset audio state broadcasts, then handles each
 * broadcast by its action. Of the three actions, only becoming noisy calls into subclass code,
 * through onAudioBecomingNoisy.
 */
package media.headset;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class HeadsetReceiver extends BroadcastReceiver {
	public static final String headsetPlugAction;

	public final Context appContext;

	static {
		// Both branches produce the same action string; the constant is used wherever the platform
		// provides it.
		if (Build.VERSION.SDK_INT >= 14)
			headsetPlugAction = Intent.ACTION_HEADSET_PLUG;
		else headsetPlugAction = "android.intent.action.HEADSET_PLUG";
	}

	public HeadsetReceiver(@NonNull Context context) {
		// The application context is kept, so the registration is not tied to the lifetime of an
		// Activity passed in.
		appContext = context.getApplicationContext();
	}

	/**
	 * Register the headset event receiver for particular events occurring at {@link #appContext}.
	 *
	 * @param extraActions actions to react to; all supported actions when empty
	 */
	public void register(@Nullable String... extraActions) {
		// Calling register() with no arguments gives an empty array and so subscribes to all three
		// actions; an explicit null array would throw here.
		if (extraActions.length == 0) {
			final IntentFilter intentFilter = new IntentFilter(headsetPlugAction);
			intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
			intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);

			appContext.registerReceiver(this, intentFilter);
		} else {
			final IntentFilter intentFilter = new IntentFilter();

			// Actions other than the three supported ones are dropped without notice; if none
			// match, the filter stays empty and no broadcast arrives.
			for (String action : extraActions) if (headsetPlugAction.equals(action)
					|| AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)
					|| BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action))
				intentFilter.addAction(action);

			appContext.registerReceiver(this, intentFilter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored, so onAudioBecomingNoisy runs only for a real noisy broadcast.
		if (intent == null) return;
		final String action = intent.getAction();
		if (headsetPlugAction.equals(action)) {
			intent.getIntExtra("state", -1);
		} else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
			onAudioBecomingNoisy();
		} else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
			intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
		}
	}

	public abstract void onAudioBecomingNoisy();
}
