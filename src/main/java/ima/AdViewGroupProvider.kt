/*
 * Hands ExoPlayer the ads overlay from the player dependencies, and on each call shows or hides
 * that overlay according to the ads config.
 */
package ima

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.exoplayer2.ui.AdViewProvider
import player.di.PlayerDependencies

class AdViewGroupProvider(
    private val adPlayerSessionInfoProvider: PlayerDependencies
) : AdViewProvider {
    override fun getAdViewGroup(): ViewGroup? {
        return adPlayerSessionInfoProvider.adsOverlayHost.adsOverlay.also {
            it?.isVisible = !adPlayerSessionInfoProvider.adsConfig.isAdsHidden()
        }
    }
}
