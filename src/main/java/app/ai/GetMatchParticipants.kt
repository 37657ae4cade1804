/*
 * Fetches a match's participants from the API, passing the match id unchanged.
 */
package app.ai

class GetMatchParticipants(
    private val service: AiService,
    private val matchId: String
) {
    suspend operator fun invoke() = service.aiApi.getMatchParticipants(matchId)
}
