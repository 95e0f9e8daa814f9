package app.music.dialog;

import android.view.View;

/**
 * The input dialog's cancel button: closes the dialog.
 */
public final class CancelClickListener implements View.OnClickListener {

    public final InputDialog dialog;

    public CancelClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
