/*
 * Builds an oval GradientDrawable outlined by a 1.5 dp stroke whose colour is read from a colour
 * resource, by default the player button border colour.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue

import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

import no.amedia.direktesport.R

object BorderBackgrounds {
    fun createCircularBorderBackground(
        context: Context,
        color: Int = R.color.player_button_border,
    ): GradientDrawable {
        val shape = GradientDrawable()
        val strokeColor = ContextCompat.getColor(context, color)
        val resources = context.resources

        // Converts 1.5 dp to pixels for this display and rounds; a density of 2.75 gives 4.125,
        // stored as 4.
        val strokeWidth = TypedValue.applyDimension(
            /* unit = */ TypedValue.COMPLEX_UNIT_DIP,
            /* value = */ 1.5f,
            /* metrics = */ resources.displayMetrics,
        ).roundToInt()

        shape.shape = GradientDrawable.OVAL
        shape.setStroke(strokeWidth, strokeColor)

        return shape
    }
}
