/*
 * Fetches promo playback for a content id, choosing the aspect ratio from the orientation flag.
 */
package app.ai

import app.model.UserParams

class GetPromo(
    private val service: AiService,
    private val contentId: String,
    private val landscape: Boolean,
    private val request: UserParams?
) {
    suspend operator fun invoke() = service.aiApi.getPromoPlay(
        promoId = contentId,
        aspectRatio = if (landscape) "16-9" else "9-16",
        userId = request?.userId,
        profileId = request?.profileId
    )
}
