package app.resources

import android.content.res.Resources
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat

/**
 * Reads typed values from resources.
 */
object ResourceUtils {

    /** A float stored as a dimen item of format float, e.g. an aspect ratio. */
    @JvmStatic
    fun getFloat(resources: Resources, @DimenRes id: Int): Float = ResourcesCompat.getFloat(resources, id)
}
