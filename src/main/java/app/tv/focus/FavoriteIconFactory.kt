/*
 * Builds selected and unselected heart icons for a TvButton. Each icon is loaded once, on first
 * access, tinted with the secondary button color selector and sized to 16dp high with its aspect
 * ratio kept.
 */
package app.tv.focus

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt
import no.amedia.direktesport.R
import no.tv2.android.ui.tv.customview.TvButton

class FavoriteIconFactory(val button: TvButton) {
    val favoriteIconSelected by lazy {
        getFavoriteIcon(
            button.context,
            R.drawable.ic_heart_selected
        )
    }

    val favoriteIconUnselected by lazy {
        getFavoriteIcon(
            button.context,
            R.drawable.ic_heart_unselected
        )
    }

    private fun getFavoriteIcon(context: Context, @DrawableRes resourceId: Int): Drawable {
        // The !! throws if the resource cannot be loaded; mutate keeps the tint off other users of
        // the same resource.
        val drawable = ContextCompat.getDrawable(context, resourceId)!!
        val wrappedDrawable = drawable.mutate()
        DrawableCompat.setTintList(wrappedDrawable, ContextCompat.getColorStateList(
            context, R.color.tv_widget_button_secondary_selector
        ))
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            context.resources.displayMetrics
        ).roundToInt()
        // For a 24×20 icon at density 2, size is 32 and scale is 1.2, so the bounds are 38×32
        // after truncation.
        val scale = wrappedDrawable.intrinsicWidth / wrappedDrawable.intrinsicHeight.toFloat()
        wrappedDrawable.setBounds(0, 0, (scale * size).toInt(), size)
        return wrappedDrawable
    }
}
