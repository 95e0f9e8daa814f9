/*
 * Runnable that asks AppHelper to show the soft keyboard for editText.
 */
package app.ui.fragment

import android.widget.EditText
import c.i.a.AppHelper

class KeyboardOpener(private val editText: EditText) : Runnable {
    override fun run() {
        AppHelper.showSoftInput(editText)
    }
}
