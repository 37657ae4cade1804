package app.glide2

import android.graphics.drawable.Drawable

class DrawableListener(
    private val callback: SumoImageLoader.ImageLoadListener<in Drawable>
): x4.g_2<Drawable> {
    /**
     * Reports the failure without a cause and returns true.
     */
    override fun d(e: i4.r_2?, target: y4.h_2<Drawable>): Boolean {
        callback.onLoadFailed()
        return true
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: y4.h_2<Drawable>,
        dataSource: g4.a_2,
        isFirstResource: Boolean
    ): Boolean {
        // Forwards the drawable, then returns false, unlike the failure path above.
        callback.imageLoaded(resource)
        return false
    }

}
