/*
 * Builds a RippleDrawable whose content is an oval filled with the ripple colour, which defaults
 * to branding_white_75. The optional mask limits where the ripple is drawn. With no mask, the
 * ripple is masked against the oval content.
 */
package app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import no.amedia.direktesport.R

object CircularRippleFactory {

    fun createCircularRippleDrawable(
        context: Context,
        mask: Drawable? = null,
        rippleColor: ColorStateList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.branding_white_75)
        )
    ): RippleDrawable {
        val circle = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(rippleColor)
        }

        return RippleDrawable(rippleColor, mask, circle)
    }

}
