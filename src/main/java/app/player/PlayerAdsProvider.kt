package app.player

import com.google.android.exoplayer2.ExoPlayer as PlayerInstance
import app.exoplayer.AdsProvider
import dagger.Lazy as Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.tv2.android.lib.player.exo.view.ExoPlayerView

class PlayerAdsProvider(
    val playerInstance: PlayerInstance, // Holds the player instance
    val playerViewSupplier: Provider<ExoPlayerView> // Provides access to the player view
) : AdsProvider { // Implements the AdsProvider interface

    /**
     * Nothing in this class ever updates the flow, so collectors only see null.
     */
    override val adsLoader: StateFlow<Unit?> = MutableStateFlow<Unit?>(null) // State of the ads loader, starting with null
}
