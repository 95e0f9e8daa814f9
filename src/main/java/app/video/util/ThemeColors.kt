/*
 * Holds the app's accent and selector colors, read from color resources through the application
 * instance.
 */
package app.video.util

import androidx.core.content.ContextCompat
import com.pelvalix.mirroring.tvcast.R
import com.pelvalix.mirroring.tvcast.videos.App

object ThemeColors {
    // The colors are resolved as soon as this object is initialized
    val selectorColorLazy: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE, ColorProvider.selectorColorProvider)
    val selectorColor: Int = selectorColorLazy.value
    val accentColorLazy: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE, ColorProvider.accentColorProvider)
    val accentColor: Int = accentColorLazy.value

    /**
     * Lazy initializer that picks a color by index: 0 is the accent color and 1 the selector
     * color; any other index throws.
     */
    class ColorProvider(private val index: Int) : () -> Int {
        companion object {
            val accentColorProvider = ColorProvider(0)
            val selectorColorProvider = ColorProvider(1)
        }
        override fun invoke(): Int {
            return when (index) {
                // App.instance must be set before ThemeColors is first used, or the !! throws
                // during object initialization.
                0 -> ContextCompat.getColor(App.instance!!, R.color.colorAccent)
                1 -> ContextCompat.getColor(App.instance!!, R.color.selectorColor)
                else -> throw NullPointerException()
            }
        }
    }
}
