/*
 * Replaces the holder's state on each playback data event, so every new asset starts from an unset
 * position.
 */
package app.playback.save

import media.playback.events.PlaybackDataEvent

class SessionStateUpdater(private val owner: PlaybackStateHolder) {

    operator fun invoke(event: PlaybackDataEvent) {
        owner.state = when (val data = event.currentActive) {
            null -> PlaybackStateHolder.PlaybackState.IdlePlaybackState
            else -> PlaybackStateHolder.PlaybackState.Asset(
                playbackData = data,
                savedPosition = when (data.playbackInfo.live == true) {
                    true -> PlaybackPosition.Live()
                    else -> PlaybackPosition.Vod()
                }
            )
        }
    }

}
