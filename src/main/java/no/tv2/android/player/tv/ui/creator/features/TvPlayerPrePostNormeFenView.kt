/*
 * Builds the TV pre and post sponsor screen: an image and a play button that calls toggleButton.
 * The key handler and the click listener on the button both call it, and so does any non-back key
 * pressed on the container. Back keys are always passed on.
 */
package no.tv2.android.player.tv.ui.creator.features

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import player.ui2.createIconColorStateList
import databinding.PrePostSponsAdsBinding
import app.ui.extensions.getPixelSize
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator

class TvPlayerPrePostNormeFenView(context: Context) : PlayerPrePostNormeFenCreator.PlayerNormeFenView(context) {

    /**
     * The button's background, icon tint, listeners and bottom margin are set once, on the first
     * access through imageSpons or btnPlaySpons.
     */
    private val bindingLazy = lazy {
        PrePostSponsAdsBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.tv_player_view_spons_ad_view, this)
        ).apply {
            btnPlay.background = context.getDrawable(R.drawable.tv_widget_button_secondary_primaryactive_bg)
            // Only key presses toggle, not key releases, and back is excluded. Returning false
            // leaves the event to the button's normal handling.
            btnPlay.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_BACK) {
                    toggleButton()
                }
                false
            }
            btnPlay.imageTintList = createIconColorStateList(context)
            btnPlay.setOnClickListener {
                toggleButton()
            }

            btnPlay.updateLayoutParams<MarginLayoutParams> {
                // The bottom margin is the sum of the control button margin and the show bottom
                // margin, both given in pixels.
                bottomMargin = context.getPixelSize(R.dimen.player_controls_buttons_margin_bottom) +
                    context.getPixelSize(R.dimen.player_controls_shows_bottom_margin)
            }
        }
    }

    private val binding: PrePostSponsAdsBinding
        get() = bindingLazy.value

    override val imageSpons: ImageView
        get() = binding.imageSponsAd

    override val btnPlaySpons: AppCompatImageButton
        get() = binding.btnPlay

    /**
     * Back returns false so a parent can handle it. Every other key toggles, moves focus to the
     * play button and is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> return false
            else -> {
                toggleButton()
                binding.btnPlay.requestFocus()
            }
        }
        return true
    }

    /**
     * The view starts hidden. It can take clicks and focus, but with FOCUS_AFTER_DESCENDANTS a
     * child such as the play button gets focus first, and the container only gets it when no child
     * wants it.
     */
    init {
        isVisible = false
        isClickable = true
        isFocusable = true
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}
