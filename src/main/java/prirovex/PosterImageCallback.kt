/*
 * Turns a loaded poster into a ProgressDrawable over the theme background color, sets its progress
 * from the fragment, and installs it both as the background and as the fragment's shadowed
 * drawable; failed loads change nothing.
 */
package prirovex

import android.graphics.Bitmap
import app.drawable.ProgressDrawable
import app.glide2.SumoImageLoader
import no.amedia.direktesport.R
import app.theme.ThemeColors

internal class PosterImageCallback(private val fragment: TvStartOverFragment) :
    SumoImageLoader.ImageLoadListener<Any> {
    override fun imageLoaded(resource: Any) {
        // The loader must deliver a Bitmap; any other type fails this cast.
        val bitmap = resource as Bitmap

        val overlayColor = ThemeColors.ColorResolver.resolveColor(fragment.requireContext(), R.color.background)
        val progressDrawable =
            ProgressDrawable(
                overlayColor,
                threshold = 0.8f,
                hasGradient = true,
                bitmap = bitmap
            )

        progressDrawable.setProgress(fragment.backgroundProgress())
        fragment.backgroundManager?.drawable = progressDrawable
        fragment.shadowedBitmapDrawable = progressDrawable
    }

    override fun onLoadFailed() {}
}
