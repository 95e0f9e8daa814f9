/*
 * Runnable that limits the owner's swipe-back gesture to the right edge in right-to-left layouts
 * and changes nothing in left-to-right ones.
 */
package app.ui.fragment

import android.view.View
import app.swipeback.SwipeBackFragment
import c.i.a.AppHelper
import com.pelvalix.swipeback.SwipeBackLayout

class SwipeBackEnabler(
    private val owner: SwipeBackFragment,
    private val view: View) : Runnable {

    override fun run() {
        if (AppHelper.isRtl(view)) {
            owner.swipeBackLayout.setEnabledEdges(SwipeBackLayout.EDGE_RIGHT)
        }
    }
}
