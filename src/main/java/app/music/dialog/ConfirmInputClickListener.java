package app.music.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * The input dialog's OK button: closes the dialog and hands the typed text to confirmListener.
 */
public final class ConfirmInputClickListener implements View.OnClickListener {

    public final InputDialog dialog;
    public final EditText input;

    public ConfirmInputClickListener(InputDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm(input.getText().toString());
        }
    }
}
