/*
 * Fetches the two participants of a match by title and turns them into a ParticipantsState.Show.
 * Any failure comes back as a failed Result instead of being thrown.
 */
package participants

import kotlinx.coroutines.CancellationException
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.ai.dto.MatchParticipantsApi
import timber.log.Timber

suspend fun fetchParticipants(
    getParticipantsUseCase: ParticipantsApiWrapper,
    title: String
): Result<ParticipantsState.Show> {
    return kotlin.runCatching {
        val response: MatchParticipantsApi =
            retryOnRetrofitNetworkError { getParticipantsUseCase.aiService.aiApi.getMatchParticipants(title) }
        // Only entries 0 and 1 are read. If the response has fewer than two participants, the
        // index throws, and runCatching turns that into a failed Result that gets logged. A
        // missing image source becomes an empty string.
        ParticipantsState.Show(
            response.participants[0].participantId,
            response.participants[0].name,
            response.participants[0].image.src.orEmpty(),
            response.participants[1].participantId,
            response.participants[1].name,
            response.participants[1].image.src.orEmpty()
        )
    }.onFailure { ex ->
        // Cancellation is passed on, not logged
        if (ex is CancellationException) throw ex
        Timber.tag("GetParticipantsUseCase").e(ex)
    }

}
