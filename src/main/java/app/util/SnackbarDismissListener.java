/*
 * Click listener that dismisses the Snackbar given at construction, whichever view was clicked, so
 * one instance can serve as that snackbar's own action.
 */
package app.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Dismiss the {@link #snackbar}.
 */
public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     *{@inheritDoc}
     **/
    @Override
    public final void onClick(View v) {
        snackbar.dismiss();
    }
}
