/*
 * Tracks a source with fixed slot info, using audio and ad events inside the service scope. start
 * launches both collectors as children of one job, then resets tracking, opens a session and
 * checks the cached player state. After that, PlaybackStateHandler and SourceEventHandler turn
 * live Playing states and ad events into tracking calls, and release cancels the job.
 */
package app.tracking.welmerix

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvent.PlayerState.Playing as PlayingPlayerState
import media.playback.events.PlayerEvents
import app.slot.SlotInfo
import tracking.welmerix.WelmerixService

class WelmerixStaticSourceTrigger(
    val welmerix: WelmerixService,
    private val playerEvents: PlayerEvents,
    private val welmerixData: SlotInfo
) : TrackerLifecycle {
    private var job: Job? = null
    override fun start() {
        job = welmerix.scope.launch {
            launch {
                playerEvents.audioEvents.collect(PlaybackEventFilter(PlaybackStateHandler(this@WelmerixStaticSourceTrigger)))
            }
            launch {
                playerEvents.adEvents.collect(SourceEventHandler(this@WelmerixStaticSourceTrigger))
            }
            // Start a fresh session and track video right away if content is already playing
            welmerix.stopTracking()
            welmerix.createSession(playerEvents, welmerixData)
            // The cache covers playback that was already underway when start ran; any cached state
            // other than Playing becomes null and is skipped.
            val state = playerEvents.eventCache.get<PlayerEvent.PlayerState>(PlayerEvent.PlayerState) as? PlayingPlayerState
            if (state != null) {
                if (!state.isPlayingAd) {
                    welmerix.trackVideo(enabled = false)
                }
            }
        }
    }

    override fun release() {
        job?.cancel()
    }
}
