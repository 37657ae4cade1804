/*
 * Fetches one page of related content by building a URL from the AI endpoint, item type, context
 * and content id, then passing the user and paging values.
 */
package app.ai

import app.model.UserParams
import paging.Page
import no.tv2.sumo.data.ai.dto.ItemTypeApi
import no.tv2.sumo.data.ai.dto.RelatedContext
import java.util.Locale

class GetRelated(
    private val service: AiService,
    private val itemType: ItemTypeApi,
    private val context: RelatedContext,
    private val contentId: String,
    private val request: UserParams?,
    private val page: Page
) {
    suspend operator fun invoke() = service.aiApi.getFeedPageByUrl(
        url = "${service.getAiEndpoint()}v4/related/${itemType.name.lowercase(Locale.ROOT)}/" +
            "${context.name.lowercase(Locale.ROOT)}/$contentId",
        kidsProfile = request?.kidsProfile ?: false,
        userId = request?.userId,
        profileId = request?.profileId,
        start = page.start,
        size = page.size
    )
}
