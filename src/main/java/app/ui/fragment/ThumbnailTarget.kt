/*
 * Glide target that shows a loaded thumbnail as the top compound drawable of a TextView. While a
 * load is pending, after it fails or when it is cleared, the target shows a default thumbnail
 * drawable instead. That drawable is sized to the given width and a 16:9 height.
 */
package app.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.pelvalix.mirroring.tvcast.R

/**
 * The Target for applying the thumbnail.
 */
class ThumbnailTarget(
    private val width: Int,
    private val textView: TextView,
    context: Context, view: View) : CustomViewTarget<View, Drawable>(view) {

    val placeholderDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.ic_default_thumb)!!

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The loaded image keeps its intrinsic size, unlike the placeholder, which gets explicit
        // bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        applyPlaceholder()
    }

    override fun onResourceCleared(drawable: Drawable?) {
        applyPlaceholder()
    }

    override fun onResourceLoading(drawable: Drawable?) {
        applyPlaceholder()
    }

    fun applyPlaceholder() {
        // The height is width × 9/16, rounded to the nearest pixel; a width of 110 gives 61.875 +
        // 0.5, which truncates to 62.
        placeholderDrawable.setBounds(0, 0, width, (width * 9.0f / 16.0f + 0.5f).toInt())
        textView.setCompoundDrawables(null, placeholderDrawable, null, null)
    }
}
