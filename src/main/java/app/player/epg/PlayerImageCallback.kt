/*
 * Forwards image loader results to a guide image target: the drawable on success and null on
 * failure, so the target hears back in both cases.
 */
package app.player.epg

import android.graphics.drawable.Drawable
import app.dependency2.DrawableCallback
import app.glide2.SumoImageLoader

class PlayerImageCallback(
    private val target: DrawableCallback.WeakTargetCallback<*>,
) : SumoImageLoader.ImageLoadListener<Drawable> {
    override fun imageLoaded(
        image: Drawable,
    ) {
        target.dispatchDrawable(image)
    }

    override fun onLoadFailed() {
        target.dispatchDrawable(null)
    }
}
