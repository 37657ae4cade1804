/*
 * Fetches the user's list; the user parameters are required, and both userId and profileId are
 * sent.
 */
package app.ai

import app.model.UserParams

class GetMyList(
    private val service: AiService,
    private val request: UserParams
) {
    suspend operator fun invoke() = service.aiApi.getMyList(request.userId, request.profileId)
}
