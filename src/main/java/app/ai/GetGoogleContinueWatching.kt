/*
 * Fetches continue-watching items for one profile; only the profile id from the user parameters
 * goes to the API.
 */
package app.ai

import app.model.UserParams

class GetGoogleContinueWatching(
    private val service: AiService,
    private val request: UserParams
) {
    suspend operator fun invoke() = service.aiApi.getGoogleContinueWatching(request.profileId)
}
