/*
 * Applies a loaded drawable only if the item's current focus matches the focus state the load was
 * started for. A failed load is ignored and the previous image stays.
 */
package fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.glide2.SumoImageLoader as ImageLoader

internal class ImageLoadCallback(
    private val focusTarget: Boolean,
    private val view: View,
    private val imageView: ImageView
) : ImageLoader.ImageLoadListener<Drawable> {

    override fun onLoadFailed() = Unit

    override fun imageLoaded(image: Drawable) {
        if (focusTarget == view.isFocused) {
            imageView.setImageDrawable(image)
        }
    }
}
