/*
 * Declares a component that exposes eight player-side services as properties, plus a nested
 * factory that builds the component from a PlayerViewModel and a PlayerDataLoader.
 */
package app.di7

import app.factories2.PlayerDataLoader
import app.playback.save.PlaybackStateHolder
import app.player.replay.PlayerViewModel
import app.services.PlayerUIFeatureManager
import app.state.holder.ValueProvider
import di.player.PlayerScreenTracker
import player.core.HostActionRequired
import player.core.PlaybackDataLoader
import player.core.PlayerSessionController
import player.core.PlayerSettings

interface AppComponent {

    val searchApi: PlayerUIFeatureManager
    /**
     * The only nullable accessor, so callers must handle a missing ValueProvider.
     */
    val storageApi: ValueProvider?
    val settingsApi: PlayerSessionController
    val trackingApi: PlaybackStateHolder
    val profileApi: PlayerSettings
    val playbackApi: PlayerScreenTracker
    val authApi: PlaybackDataLoader
    val contentApi: HostActionRequired

    interface Factory {
        fun create(playableAsset: PlayerViewModel, uiEventRouterParameter: PlayerDataLoader): AppComponent
    }
}
