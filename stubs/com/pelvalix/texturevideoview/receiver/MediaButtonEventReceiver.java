// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app.
package com.pelvalix.texturevideoview.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

/**
 * Hands media-button presses to the player that holds the buttons, as messages: 1 play/pause,
 * 2 play, 3 pause, 4 stop.
 */
public class MediaButtonEventReceiver extends BroadcastReceiver {

    /** The handler of the player that holds the media buttons. */
    @Nullable
    public static Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) || event == null
                || event.getAction() != KeyEvent.ACTION_DOWN || handler == null)
            return;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                handler.sendEmptyMessage(1);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                handler.sendEmptyMessage(2);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                handler.sendEmptyMessage(3);
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                handler.sendEmptyMessage(4);
                break;
        }
    }
}
