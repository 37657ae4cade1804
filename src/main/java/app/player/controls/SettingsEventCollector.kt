/*
 * Refreshes the settings button icon each time playback stops. Subtitle events from the session
 * are narrowed to PlaybackStopped values. Each value that passes triggers the creator's icon
 * update on the main thread, and all other events are dropped without effect.
 */
package app.player.controls

import app.player.events2.PlayerEvent
import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonView
import player.settings.ViewBinder
import player.ui3.PlayerUiSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class SettingsEventCollector(
    private val playerUiSession: PlayerUiSession,
    private val creator: ToggleButtonCreator,
    private val button: PlayerUIControlsButtonView
) {
    suspend fun build(scope: CoroutineScope) {
        ViewBinder.bind(
                scope,
                PlaybackStateFlow(playerUiSession.events.subtitleEvents)
                        .onEach(SettingsRefreshLauncher(creator, button))
        )
    }

    private class PlaybackStateFlow(
        private val upstream: Flow<Any>
    ) : Flow<PlayerEvent.PlaybackStopped> {
        /**
         * Each collect subscribes to the upstream anew and forwards matches in the order they
         * arrive.
         */
        override suspend fun collect(collector: FlowCollector<PlayerEvent.PlaybackStopped>) {
            upstream.collect(PlaybackStateFilter(collector = collector))
        }

        private class PlaybackStateFilter(
            private val collector: FlowCollector<PlayerEvent.PlaybackStopped>
        ) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The type check also smart-casts the value for the downstream emit.
                if (value is PlayerEvent.PlaybackStopped) {
                    collector.emit(value)
                }
            }
        }
    }

    private class SettingsRefreshLauncher(
        private val creator: ToggleButtonCreator,
        private val button: PlayerUIControlsButtonView
    ) : suspend (PlayerEvent.PlaybackStopped) -> Unit {
        override suspend fun invoke(value: PlayerEvent.PlaybackStopped) {
            // The refresh runs on the main dispatcher, since it is handed the button view.
            withContext(Dispatchers.Main) {
                SettingsButtonRefresher(creator, button).refresh()
            }
        }

        private class SettingsButtonRefresher(
            private val creator: ToggleButtonCreator,
            private val button: PlayerUIControlsButtonView
        ) {
            fun refresh() {
                creator.updateIcon(button)
            }
        }
    }
}
