/*
 * Adapts a Glide drawable request listener to an ImageLoadListener. It forwards load failures and
 * loaded drawables to the callback.
 */
package app.glide2

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DrawableListener(
    private val callback: SumoImageLoader.ImageLoadListener<in Drawable>
): RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        callback.onLoadFailed()
        // Returning true tells Glide the failure is handled, so Glide does not call the target's
        // own onLoadFailed.
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        callback.imageLoaded(resource)
        // Returning false lets Glide still deliver the drawable to the target after the callback
        // has seen it.
        return false
    }

}
