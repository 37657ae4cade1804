package app.theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resolves the app's colours and drawables against the theme of the given context.
 */
object ThemeColors {

    object ColorResolver {
        @ColorInt
        @JvmStatic
        fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
    }

    object Drawables {
        /** Null when the resource cannot be loaded as a drawable. */
        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
            AppCompatResources.getDrawable(context, drawableRes)
    }
}
