/*
 * Sends a thumbs vote of the given kind for one item; a null profile sends the request without
 * user or profile ids.
 */
package app.ai

import app.model.UserParams
import no.tv2.sumo.data.ai.dto.ThumbsApi

class ApplyThumbVoteCoroutine(
    private val service: AiService,
    private val contentId: String,
    private val kind: ThumbsApi,
    private val profile: UserParams?,
) {
    suspend operator fun invoke() {
        service.aiApi.applyThumbVote(contentId, kind, profile?.userId, profile?.profileId)
    }
}
