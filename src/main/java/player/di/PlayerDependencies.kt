/*
 * Gathers the player's inputs: the ExoPlayer, an ads overlay host, a CoroutineScope named config,
 * the ads config and a PlayerEvents-typed assetRepository.
 */
package player.di

import app.ads.AdsOverlayHost
import player.config.AdsConfigProvider
import media.playback.events.PlayerEvents as AssetRepository
import kotlinx.coroutines.CoroutineScope
import com.google.android.exoplayer2.Player

interface PlayerDependencies {
    val player: Player
    val adsOverlayHost: AdsOverlayHost
    val config: CoroutineScope
    val adsConfig: AdsConfigProvider
    val assetRepository: AssetRepository
}
