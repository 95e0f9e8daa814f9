/*
 * Runnable that opens the soft keyboard for a TextInputLayout's edit text; a layout without one
 * throws.
 */
package app.ui.fragment

import c.i.a.AppHelper
import com.google.android.material.textfield.TextInputLayout

class InputLayoutKeyboardOpener(val layout: TextInputLayout) : Runnable {
    override fun run() {
        AppHelper.showSoftInput(layout.editText!!)
    }
}
