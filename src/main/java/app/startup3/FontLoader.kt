package app.startup3

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource of the app.
 */
object FontLoader {
    /** Null when the font can't be loaded. */
    fun load(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
