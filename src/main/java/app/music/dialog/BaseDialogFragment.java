/*
 * Base class for bottom-anchored dialogs. onCreateDialog builds an AppCompatDialog with the
 * fragment's theme, stretches its window to full width, anchors it to the bottom with a background
 * and an animation style, lets outside touches cancel it, and only then calls the subclass's
 * setupDialog to fill in the content. onSaveInstanceState stores shouldKeepOnRestart() under
 * "KEEP_ON_RESTARTED". onCreate reads that value back after recreation and dismisses the fragment
 * when it is false.
 */
package app.music.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.pelvalix.mirroring.tvcast.R;

/**
 * 对话框公共类，基础设置。
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first creation has no bundle, and a bundle without the key defaults to true. Only an
        // explicit false stored by onSaveInstanceState dismisses the dialog.
        if (savedInstanceState != null) {
            boolean keep = savedInstanceState.getBoolean("KEEP_ON_RESTARTED", true);
            if (!keep) {
                dismiss();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), getTheme());
        Window window = dialog.getWindow();
        if (window == null) {
            Log.e("DialogUtil", "The Window of dialog is null.");
        } else {
            // Reuses the decor view's current top and bottom as vertical padding and clears the
            // horizontal padding.
            View decorView = window.getDecorView();
            int top = decorView.getTop();
            int bottom = decorView.getBottom();
            decorView.setPadding(0, top, 0, bottom);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // Each window step reads the window again and only logs when it is null. The dialog is
        // still set up and returned without that styling.
        window = dialog.getWindow();
        if (window == null) {
            Log.e("DialogUtil", "The Window of dialog is null.");
        } else {
            window.setGravity(Gravity.BOTTOM);
        }

        window = dialog.getWindow();
        if (window == null) {
            Log.e("DialogUtil", "The Window of dialog is null.");
        } else {
            window.setBackgroundDrawableResource(R.drawable.bg_bottom_dialog);
        }

        window = dialog.getWindow();
        if (window == null) {
            Log.e("DialogUtil", "The Window of dialog is null.");
        } else {
            window.setWindowAnimations(R.style.BottomDialogTransition);
        }

        dialog.setCanceledOnTouchOutside(true);
        // The content is set up after the window styling, so a subclass can override it there.
        // MessageDialog does this to change the animation.
        setupDialog(dialog);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        boolean keep = shouldKeepOnRestart();
        outState.putBoolean("KEEP_ON_RESTARTED", keep);
    }

    /**
     * Subclasses return false to be dropped instead of restored after recreation.
     */
    public boolean shouldKeepOnRestart() {
        return true;
    }

    public abstract void setupDialog(AppCompatDialog dialog);
}
