/*
 * Adds one content item to a profile's my-list with a PUT request and returns the service's reply.
 */
package app.ai

import app.model.UserParams
import no.tv2.sumo.data.ai.dto.MyListActionApi

class AddMyListCoroutine(
    private val service: AiService,
    private val contentId: String,
    private val profile: UserParams,
) {
    suspend operator fun invoke(): MyListActionApi =
        service.aiApi.addMyList(contentId, profile.userId, profile.profileId)
}
