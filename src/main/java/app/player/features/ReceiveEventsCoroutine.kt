/*
 * Starts two collectors in the given scope. Playback events go to the creator's data handler, and
 * audio events go to its playback-event handler along with the player and the skip layout.
 */
package app.player.features

import android.widget.Button
import app.flow.launchCollect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import media.playback.events.VideoPlayer
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator

/**
 * Forwards the player's data and playback events to the skip button creator.
 */
suspend fun receiveEventsCoroutine(
    scope: CoroutineScope,
    events: VideoPlayer,
    creator: PlayerSkipButtonCreator<Button>,
    layout: PlayerSkipButtonCreator.SkipFrameLayout<Button>
) {
    // Holds the job from the latest data event. Each new event cancels the previous job before
    // starting its own, so an older handler cannot outlive a newer one.
    var dataJob: Job? = null
    launchCollect(scope, events.events.playbackEvents.onEach { playbackEvent ->
        dataJob?.cancel()
        dataJob = creator.handlePlaybackDataEvent(scope, playbackEvent)
    })
    launchCollect(scope, events.events.audioEvents.onEach { event ->
        creator.handlePlaybackEvent(event, events, layout)
    })
}
