/*
 * Handles clicks on MessageDialog's negative button: it dismisses the fragment and then, if
 * negativeListener is set, calls it with the AppCompatDialog and BUTTON_NEGATIVE.
 */
package app.music.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class NegativeClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final AppCompatDialog alertDialog;

    public NegativeClickListener(MessageDialog dialog, AppCompatDialog alertDialog) {
        this.dialog = dialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The listener is read after dismiss(), so it sees the current field value, and a null
        // listener means the click only closes the dialog.
        DialogInterface.OnClickListener listener = dialog.negativeListener;
        if (listener != null) {
            listener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
