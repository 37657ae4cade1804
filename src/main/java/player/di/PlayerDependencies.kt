package player.di

import app.ads.AdsOverlayHost
import player.config.AdsConfigProvider
import media.playback.events.PlayerEvents as AssetRepository
import kotlinx.coroutines.CoroutineScope as b0_2
import com.google.android.exoplayer2.Player as e2_2

/**
 * All five members are non-null, so an implementation must provide each one.
 */
interface PlayerDependencies {
    val player: e2_2
    val adsOverlayHost: AdsOverlayHost
    val config: b0_2
    val adsConfig: AdsConfigProvider
    val assetRepository: AssetRepository
}
