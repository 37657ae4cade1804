/*
 * Phone view for the mid spons image: the layout is inflated into this view only when imageSpons
 * is first read, and the view starts hidden.
 */
package no.tv2.android.player.phone.ui.creator.features

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import databinding.PlayerViewMidSponsAdViewBinding
import no.tv2.android.player.base.ui.creator.features.PlayerMidNormeFenCreator

/*
 Mid spons ads view for phone
 */
class ValnoVexMidNormeFenView(
    context: Context
) : PlayerMidNormeFenCreator.PlayerMidNormeFenView(context) {

    private val binding by lazy {
        PlayerViewMidSponsAdViewBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        visibility = GONE
    }

    override val imageSpons: ImageView
        get() = binding.imageSponsAd
}
