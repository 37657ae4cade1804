/*
 * Handles the result of a remote icon load for a label view. On success the drawable is tinted
 * with the label's text color, stored on the label state, and the view is asked to lay out again.
 * On failure only a debug log entry is written.
 */
package app.ui.typeface

import android.graphics.drawable.Drawable
import app.glide2.SumoImageLoader as RemoteImageLoader
import androidx.core.graphics.drawable.DrawableCompat as DrawableTinting
import logging.Logger2
import no.tv2.android.ai.ui.customview.LabelView

class IconLoadCallback(
    private val icon: LabelIcon,
    private val labelStyle: LabelView.LabelState,
    private val view: LabelView
) : RemoteImageLoader.ImageLoadListener<Drawable> {

    override fun onLoadFailed() {
        val logger = Logger2.Companion
        logger.tag(TAG)
        logger.debug("error loading image $icon")
    }

    override fun imageLoaded(image: Drawable) {
        val drawable = image

        DrawableTinting.setTint(drawable, labelStyle.label.textColor)

        labelStyle.drawable = drawable
        // Relayout lets the view measure again with the new drawable.
        view.requestLayout()
    }

    companion object {
        private const val TAG = "LabelView"
    }
}
