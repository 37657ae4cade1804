/*
 * Takes the loaded detail background image and installs it as a ProgressDrawable over the theme
 * background colour. The drawable goes to the background manager and to the fragment's
 * parallaxController, and a failed load leaves the current background.
 */
package app.detail.tv

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.drawable.ProgressDrawable
import app.glide2.SumoImageLoader
import no.amedia.direktesport.R

class DetailImageListener(private val fragment: DetailFragment) : SumoImageLoader.ImageLoadListener {
    override fun onLoadFailed() {}
    override fun imageLoaded(image: Any) {
        // The image must be a Bitmap; any other type fails the cast.
        val bitmap = image as Bitmap
        val context = fragment.requireContext()
        val backgroundColor = ContextCompat.getColor(context, R.color.background)
        val parallaxController = ProgressDrawable(backgroundColor, progress = 0.75f, bitmap = bitmap)
        // Replaces the constructor's progress with the fragment's current progress.
        parallaxController.progress = fragment.currentProgress
        fragment.backgroundManager?.drawable = parallaxController
        fragment.parallaxController = parallaxController
    }
}
