/*
 * Turns each Playing state that is not part of an ad into a video-tracking call with enabled set
 * to false.
 */
package app.tracking.welmerix

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent.PlayerState.Playing as PlayingPlayerState

class PlaybackStateHandler<T>(private val trigger: WelmerixStaticSourceTrigger) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This collector needs PlaybackEventFilter in front of it, because any value that is not
        // Playing fails this cast.
        val playingPlayerState = value as PlayingPlayerState
        if (!playingPlayerState.isPlayingAd) {
            trigger.welmerix.trackVideo(false)
        }
    }
}
