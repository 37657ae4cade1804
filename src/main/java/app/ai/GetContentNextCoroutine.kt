/*
 * Requests next-content data for contentId; a null profile drops the user, profile and kids values
 * from the query.
 */
package app.ai

import app.model.UserParams
import no.tv2.sumo.data.ai.dto.ContentNextApi

class GetContentNextCoroutine(
    private val service: AiService,
    private val contentId: String,
    private val profile: UserParams?,
) {
    suspend operator fun invoke(): ContentNextApi =
        service.aiApi.getContentNext(contentId, profile?.userId, profile?.profileId, profile?.kidsProfile)
}
