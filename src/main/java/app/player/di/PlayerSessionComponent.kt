/*
 * Supplies PlayerDependencies for one player session. Each injected Lazy or Provider is wrapped in
 * a function object and handed to Kotlin's lazy delegate, so each dependency is fetched on first
 * access and reused after that. The overriding properties forward to those delegates, and config
 * returns the given coroutine scope as is.
 */
package app.player.di

import app.playback.PlaybackEventSource
import dagger.Lazy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import player.config.AdsConfigProvider
import player.di.PlayerDependencies
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer

internal class PlayerSessionComponent(
    playerViewProvider: Lazy<ExoPlayerView>,
    adDisplayOptionsProvider: Lazy<AdsConfigProvider>,
    playerEventsProvider: Lazy<PlaybackEventSource>,
    playerProvider: Provider<ExoPlayer>,
    private val scope: CoroutineScope
) : PlayerDependencies {

    private val playerViewFrame by lazy(PlayerViewProvider(playerViewProvider))
    private val adDisplayOptions by lazy(AdDisplayOptionsProvider(adDisplayOptionsProvider))
    private val playerEvents by lazy(PlayerEventsProvider(playerEventsProvider))
    /**
     * Because of lazy, the Provider is asked only once, so this component keeps a single ExoPlayer
     * even if the Provider would hand out new ones.
     */
    private val playerInstance by lazy(PlayerProvider(playerProvider))

    override val adsOverlayHost get() = playerViewFrame
    override val player: Player get() = playerInstance
    override val config get() = scope
    override val adsConfig get() = adDisplayOptions
    override val assetRepository get() = playerEvents
}
