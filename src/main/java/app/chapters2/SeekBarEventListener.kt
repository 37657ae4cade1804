/*
 * Turns seek-bar forward and backward presses into player seeks, using the last cached position
 * event. Both directions follow the same steps and differ only in the sign of the step passed to
 * selectTrack.
 */
package app.chapters2

import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerSeekBar
import player.ui2.findThreshold
import app.player.events2.PlayerEvent as UserEvent

class SeekBarEventListener(val player: VideoPlayer) : TvPlayerSeekBar.SeekListener {
    override fun onSeekForward() {
        val eventData =
            player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
        if (eventData != null) {
            // findThreshold derives the seek step from the position event; its seekTimeInSeconds
            // is the distance moved.
            val threshold = eventData.findThreshold()
            player.selectTrack(threshold.seekTimeInSeconds)
            // The dispatched event carries the position read before the seek, converted from
            // milliseconds with millisToInt.
            player.events.dispatch(UserEvent.SeekBar(PlayerEvent.Position.millisToInt(eventData.contentPosition)))
        }
    }

    override fun onSeekBackward() {
        val eventData =
            player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
        if (eventData != null) {
            val threshold = eventData.findThreshold()
            // Negating gives the backward step; for example, a threshold of 10 seconds becomes
            // -10.
            player.selectTrack(-threshold.seekTimeInSeconds)
            player.events.dispatch(UserEvent.SeekBar(PlayerEvent.Position.millisToInt(eventData.contentPosition)))
        }
    }
}
