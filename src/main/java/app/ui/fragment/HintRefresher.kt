package app.ui.fragment

import app.view.input.showSoftInput
import com.google.android.material.textfield.TextInputLayout

/**
 * The Runnable form lets the soft keyboard request run later instead of inline.
 */
class HintRefresher(val layout: TextInputLayout) : Runnable {
    override fun run() {
        showSoftInput(layout)
    }
}
