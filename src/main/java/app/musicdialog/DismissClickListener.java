/*
 * Dialog button handler that dismisses the owning SetRingtoneDialog, whichever button index it
 * receives.
 */
package app.musicdialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final SetRingtoneDialog owner;

    public DismissClickListener(SetRingtoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.dismiss();
    }
}
