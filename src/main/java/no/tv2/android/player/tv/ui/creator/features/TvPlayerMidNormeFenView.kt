/*
 * Gives the shared mid sponsor feature its TV image view. The layout is inflated lazily, the first
 * time imageSpons is read.
 */
package no.tv2.android.player.tv.ui.creator.features

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.isVisible
import databinding.MidSponsAdsBinding
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerMidNormeFenCreator

class TvPlayerMidNormeFenView(context: Context) : PlayerMidNormeFenCreator.PlayerMidNormeFenView(context) {

    private val bindingLazy = lazy {
        MidSponsAdsBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.tv_player_view_mid_spons_ad_view, this)
        )
    }

    private val binding: MidSponsAdsBinding
        get() = bindingLazy.value

    override val imageSpons: ImageView
        get() = binding.imageSponsAd

    /**
     * The view is hidden as soon as it is built, before any inflation, so it stays invisible until
     * something shows it.
     */
    init {
        isVisible = false
    }
}
