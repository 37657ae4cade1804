/*
 * Groups the favorite button, its label and its container with the filled and outline heart
 * drawables. Each drawable is loaded from the button's context on first use and reused after that.
 */
package app.detail.tv

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import no.amedia.direktesport.R
import no.tv2.android.ui.tv.customview.TvImageButton

class FavoriteButtonHolder(val favoriteButton: TvImageButton, val favoriteText: TextView, val favoriteContainer: View) {
    val filledHeartIcon = lazy { AppCompatResources.getDrawable(favoriteButton.context, R.drawable.branding_ic_general_heart) }
    val outlineHeartIcon = lazy { AppCompatResources.getDrawable(favoriteButton.context, R.drawable.branding_ic_general_heart_outline) }
}
