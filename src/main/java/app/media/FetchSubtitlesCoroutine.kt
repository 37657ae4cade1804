package app.media

import kotlinx.coroutines.CoroutineScope
import media.playback.events.VideoPlayer

/**
 * Serves the cast receiver's media loads through the session for as long as the session's scope
 * lives; see [TvCastReceiver.fetchSubtitles].
 */
class FetchSubtitlesCoroutine(
    private val castReceiver: TvCastReceiver,
    private val playerSession: VideoPlayer,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        castReceiver.fetchSubtitles(playerSession)
    }
}
