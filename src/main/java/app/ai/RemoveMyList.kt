/*
 * Deletes one asset from the user's list; the user parameters are required, so userId and
 * profileId are always sent.
 */
package app.ai

import app.model.UserParams

class RemoveMyList(
    private val service: AiService,
    private val id: String,
    private val request: UserParams
) {
    suspend operator fun invoke() = service.aiApi.deleteFromMyList(
        assetId = id,
        userId = request.userId,
        profileId = request.profileId
    )
}
