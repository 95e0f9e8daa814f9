/*
 * Clears the owning LinkFragment's dialog field whenever the dialog it listens to is dismissed.
 */
package app.ui.fragment

import android.content.DialogInterface

class DialogDismissListener(
        val owner: LinkFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        owner.dialog = null
    }
}
