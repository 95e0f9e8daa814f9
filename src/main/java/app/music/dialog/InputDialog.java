/*
 * Shows a dialog with a title, a single text field and cancel and confirm buttons. setupDialog
 * pre-fills the field with initialText and selects all of it, so typing replaces the text. It then
 * focuses the field and posts ShowKeyboardRunnable with the InputMethodManager, delayed by 100 ms.
 * The cancel button goes to CancelClickListener and the confirm button to
 * ConfirmInputClickListener, which gets the EditText to read from.
 */
package app.music.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.pelvalix.mirroring.tvcast.R;

/**
 * 带一个文本输入框的对话框
 */
public class InputDialog extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public String title;
    public String hint;
    public String initialText;
    public OnInputConfirmListener confirmListener;
    public InputCancelListener cancelListener;

    @Override
    public void setupDialog(AppCompatDialog dialog) {
        dialog.setContentView(R.layout.dialog_input);

        TextView tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);
        EditText etInput = dialog.findViewById(R.id.etInput);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);

        tvDialogTitle.setText(title);
        // initialText must not be null or length() throws. An empty string leaves the field blank
        // so the hint shows. For "abc" the selection spans 0 to 3.
        if (initialText.length() > 0) {
            etInput.setText(initialText);
            etInput.setSelection(0, initialText.length());
        }
        etInput.setHint(hint);
        etInput.requestFocus();

        btnNegative.setOnClickListener(new CancelClickListener(this));
        btnPositive.setOnClickListener(new ConfirmInputClickListener(this, etInput));

        Context context = getContext();
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skipped when the fragment has no context; the keyboard request is posted on the
            // field rather than made directly.
            etInput.postDelayed(new ShowKeyboardRunnable(etInput, imm), 100);
        }
    }

    @Override
    public boolean shouldKeepOnRestart() {
        return false;
    }

    public interface InputCancelListener {}

    public interface OnInputConfirmListener {
        /**
         * The text may be null.
         */
        void onConfirm(@Nullable String text);
    }
}
