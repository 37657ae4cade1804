/*
 * Deletes the thumb vote on an item; the ids may be null, and the block body discards any value
 * the API call returns.
 */
package app.ai

import app.model.UserParams

class RemoveThumbVote(
    private val service: AiService,
    private val id: String,
    private val request: UserParams?
) {
    suspend operator fun invoke() {
        service.aiApi.deleteThumbVote(id, request?.userId, request?.profileId)
    }
}
