/*
 * Wraps one request to the InputMethodManager to show the keyboard for an EditText, so it can run
 * later as a Runnable.
 */
package app.music.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Raises the soft keyboard for the input field.
 */
public final class ShowKeyboardRunnable implements Runnable {

    public final EditText input;
    public final InputMethodManager imm;

    public ShowKeyboardRunnable(EditText input, InputMethodManager imm) {
        this.input = input;
        this.imm = imm;
    }

    @Override
    public void run() {
        // SHOW_IMPLICIT marks the request as not directly asked for by the user, so the system may
        // treat it more loosely than SHOW_FORCED.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }
}
