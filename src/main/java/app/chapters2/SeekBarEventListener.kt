package app.chapters2

import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerSeekBar
import player.ui2.findThreshold
import seekbar.SeekBarEvent

/**
 * With no cached position event, a seek press does nothing.
 */
class SeekBarEventListener(val player: VideoPlayer) : TvPlayerSeekBar.SeekListener {
    override fun onSeekForward() {
        val eventData =
            player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
        if (eventData != null) {
            val threshold = findThreshold(eventData)
            player.selectTrack(threshold.step)
            // The emitted value comes from the position cached before selectTrack, not one read
            // after it.
            player.events.emit(SeekBarEvent.SeekBarChanged(PlayerEvent.Position.millisToInt(eventData.contentPosition)))
        }
    }

    override fun onSeekBackward() {
        val eventData =
            player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
        if (eventData != null) {
            val threshold = findThreshold(eventData)
            // Backward uses the same step as forward, negated.
            player.selectTrack(-threshold.step)
            player.events.emit(SeekBarEvent.SeekBarChanged(PlayerEvent.Position.millisToInt(eventData.contentPosition)))
        }
    }
}
