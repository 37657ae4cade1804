package gotolive

import media.playback.events.VideoPlayer

/**
 * Watches the session's events for the whole session: any go-to-live action hides the prompt.
 */
class EventsObserverJob(
    private val player: VideoPlayer,
    private val owner: GoToLiveDataCollector,
) {
    suspend operator fun invoke() {
        HideOnActionJob(owner, player).run()
    }
}
