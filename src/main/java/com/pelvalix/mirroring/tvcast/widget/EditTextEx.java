/*
 * Edit text that catches the Back key before the input method handles it and, when a listener is
 * set, finishes the activity that listener holds; the key still goes on to the default handling.
 * The listener interface declares no methods, so the field only carries that object.
 */
package com.pelvalix.mirroring.tvcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.ui.SearchBackPressListener;

public class EditTextEx extends androidx.appcompat.widget.AppCompatEditText {

    public OnBackPressListener backPressListener;

    public EditTextEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Matches the Back key on every event action, both key down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Any listener that is not a SearchBackPressListener throws ClassCastException here.
            if (backPressListener != null) {
                // closes the activity held by the listener
                ((SearchBackPressListener) backPressListener).activity.finish();
            }
        }

        // Returns the default handling's result, so this class never consumes the key itself.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null turns off the finishing behaviour.
     */
    public void setOnBackPressListener(@Nullable OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public interface OnBackPressListener {
    }
}
