/*
 * Sets a loaded poster bitmap as the start-over fragment's content frame background, drawn through
 * ProgressDrawable with the app's background color. A failed load leaves the background unchanged.
 */
package app.startover2

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.drawable.ProgressDrawable
import app.glide2.SumoImageLoader
import no.amedia.direktesport.R

class PosterImageListener(private val fragment: StartOverFragment) : SumoImageLoader.ImageLoadListener<Bitmap> {
    override fun onLoadFailed() {}

    override fun imageLoaded(image: Bitmap) {
        val backgroundColor = ContextCompat.getColor(
            fragment.requireContext(),
            R.color.background
        )
        val contentFrame = this.fragment.binding?.contentFrame
        // binding is null once onDestroyView has run, so an image arriving after that is dropped.
        if (contentFrame != null) {
            contentFrame.background = ProgressDrawable(backgroundColor, bitmap = image)
        }
    }
}
