/*
 * Shows a title, a message and positive and negative buttons. setupDialog copies the public fields
 * into the views, and a non-zero color replaces a button's layout text color. Each button gets a
 * listener that dismisses the fragment and then calls the stored DialogInterface listener with the
 * dialog and which button was pressed. hideNegative removes the negative button and its spacer and
 * leaves it unwired. noEnterAnimation only takes effect when the negative button is shown.
 */
package app.music.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelvalix.mirroring.tvcast.R;

import java.util.Objects;

public class MessageDialog extends BaseDialogFragment {

    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    /**
     * Zero means keep the layout's color, so plain black given as 0 cannot be applied through
     * these fields.
     */
    public int positiveColor;
    public int negativeColor;
    /**
     * Either listener may be null, in which case the button only dismisses the dialog.
     */
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public boolean hideNegative;
    public boolean noEnterAnimation;

    @Override
    public void setupDialog(AppCompatDialog dialog) {
        dialog.setContentView(R.layout.dialog_message);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        Space space = dialog.findViewById(R.id.space);

        // Fails fast with NullPointerException if dialog_message lacks any of these views.
        Objects.requireNonNull(tvDialogTitle);
        Objects.requireNonNull(tvMessage);
        Objects.requireNonNull(btnPositive);
        Objects.requireNonNull(btnNegative);
        Objects.requireNonNull(space);

        tvDialogTitle.setText(title);
        tvMessage.setText(message);
        btnNegative.setText(negativeText);
        btnPositive.setText(positiveText);
        if (negativeColor != 0) {
            btnNegative.setTextColor(negativeColor);
        }
        if (positiveColor != 0) {
            btnPositive.setTextColor(positiveColor);
        }

        btnPositive.setOnClickListener(new PositiveClickListener(this, dialog));
        if (hideNegative) {
            btnNegative.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
        } else {
            btnNegative.setOnClickListener(new NegativeClickListener(this, dialog));
            if (noEnterAnimation && dialog.getWindow() != null) {
                // Replaces the animation set by BaseDialogFragment.onCreateDialog, which runs
                // before setupDialog.
                dialog.getWindow().setWindowAnimations(R.style.BottomDialogTransition_NoEnterAnim);
            }
        }
    }

    @Override
    public boolean shouldKeepOnRestart() {
        return false;
    }
}
