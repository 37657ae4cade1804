/*
 * Keeps the settings button's visibility in step with playback and subtitle-track events, then
 * lets an ad view controller, if there is one, collect events for the same button. Both streams
 * are combined through a predicate into a Boolean, and each result is applied to the view on the
 * main thread.
 */
package app.player.controls

import android.view.View
import app.offline.AssetOfflineInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import no.tv2.android.lib.player.ui.creator.view.PlayerUIControlsButtonView
import player.settings.ViewBinder
import player.ui3.PlayerUiSession

class SettingsButtonBuildCollector(
    private val playerUiSession: PlayerUiSession,
    private val creator: ToggleButtonCreator,
    private val button: PlayerUIControlsButtonView
) {
    suspend fun build(scope: CoroutineScope) {
        // combine waits until both streams have emitted once, then recomputes from the latest pair
        // whenever either one emits.
        ViewBinder.bind(
                scope,
                combine(
                        playerUiSession.events.playbackEvents,
                        creator.subtitleTrackEvents(playerUiSession),
                        SettingsVisibilityPredicate()
                ).onEach(SettingsVisibilityCollector(button))
        )
        // This step is skipped entirely when the creator has no ad view controller.
        creator.adViewController?.collectEvents(button, playerUiSession.events)
    }

    // Shown unless the active asset carries valid offline info and there are no subtitle tracks.
    private class SettingsVisibilityPredicate : suspend (
            PlaybackDataEvent,
            PlayerEvent.SubtitleTracksChanged
    ) -> Boolean {
        override suspend fun invoke(
            event0: PlaybackDataEvent,
            event1: PlayerEvent.SubtitleTracksChanged
        ): Boolean {
            // Example: a valid offline asset with no tracks gives !(true) || false, which hides
            // the button. With no active asset the chain falls back to false, so the button shows.
            return !(event0.currentActive
                ?.extra
                ?.filterIsInstance<AssetOfflineInfo>()
                ?.lastOrNull()
                ?.isValid()
                ?: false)
                    || event1.tracks.isNotEmpty()
        }
    }

    private class SettingsVisibilityCollector(private val button: PlayerUIControlsButtonView) : suspend (Boolean) -> Unit {
        override suspend fun invoke(value: Boolean) {
            // The visibility write is moved to the main dispatcher because it changes the view.
            withContext(Dispatchers.Main) {
                ButtonVisibilityUpdater(value, button).update()
            }
        }

        private class ButtonVisibilityUpdater(
            private val visible: Boolean,
            private val button: PlayerUIControlsButtonView
        ) {
            fun update() {
                // Neither branch matches when the view already has its target state, so repeated
                // equal values do nothing. An INVISIBLE view is switched to VISIBLE or GONE.
                when {
                    visible
                            && button.visibility != View.VISIBLE -> button.visibility =
                        View.VISIBLE

                    !visible
                            && button.visibility != View.GONE -> button.visibility = View.GONE
                }
            }
        }
    }
}
