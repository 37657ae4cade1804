package no.tv2.android.lib.player.ui.creator.view

import playercontrols.PlayerControlEvent
import app.playback5.PlaybackState

/**
 * Forwards control events to the root layout only during video playback. Events in other states
 * are dropped, not queued.
 */
class RootLayoutEventListener(
    private val playerUIRootLayout: PlayerUIRootLayout
) : (PlayerControlEvent) -> Unit {
    override fun invoke(event: PlayerControlEvent) {
        // ignore events while we're not in the video playback state
        if (playerUIRootLayout.eventsListener.playbackState.value is PlaybackState.VideoPlayback) {
            playerUIRootLayout.dispatchEvent(event)
        }
    }
}
