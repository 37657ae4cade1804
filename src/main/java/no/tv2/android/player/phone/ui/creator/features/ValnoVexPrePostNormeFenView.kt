/*
 * Phone view for pre/post spons, with an image and a round play button. The binding is inflated on
 * first access to btnPlaySpons or imageSpons, and that step styles the button and makes a tap on
 * it hide the whole view. The view starts hidden, consumes taps and forwards any tap on its area
 * to the play button, so tapping anywhere acts like pressing play.
 */
package no.tv2.android.player.phone.ui.creator.features

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import databinding.PlayerViewSponsAdViewBinding
import app.ui.extensions.getPixelSize
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator
import app.ui.views.CircularRippleFactory

/*
  Pre / post spons ad view for phone
  */
class ValnoVexPrePostNormeFenView(
    context: Context
) : PlayerPrePostNormeFenCreator.PlayerNormeFenView(context) {

    private val binding by lazy {
        PlayerViewSponsAdViewBinding.inflate(LayoutInflater.from(context), this).apply {

            btnPlay.apply {
                // Inside with, this is the new oval drawable, passed as the ripple's content;
                // background resolves to btnPlay's.
                with(GradientDrawable()) {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(context, R.color.player_button_active))
                    background = CircularRippleFactory.createCircularRippleDrawable(btnPlay.context, this)
                }

                imageTintList = ContextCompat.getColorStateList(context, R.color.player_button_icon_active)

                // Pressing play only hides this view.
                setOnClickListener { this@ValnoVexPrePostNormeFenView.visibility = GONE }

                // bottom margin is the controls' button margin plus their bottom margin
                (layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                    params.bottomMargin = context.getPixelSize(R.dimen.player_controls_buttons_margin_bottom) +
                        context.getPixelSize(R.dimen.player_controls_shows_bottom_margin)
                    // Assigning layoutParams back makes the button take up the changed margin.
                    layoutParams = params
                }
            }
        }
    }

    init {
        visibility = GONE
        isClickable = true
        // Reading btnPlaySpons inflates the binding if needed; performClick then runs the button's
        // listener, which hides this view.
        setOnClickListener { btnPlaySpons.performClick() }
    }

    override val btnPlaySpons: AppCompatImageButton
        get() = binding.btnPlay

    override val imageSpons: ImageView
        get() = binding.imageSponsAd

}
