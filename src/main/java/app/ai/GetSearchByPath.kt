/*
 * Fetches search category feeds for a path by appending it to a fixed v5 search prefix.
 */
package app.ai

import app.model.UserParams

class GetSearchByPath(
    private val service: AiService,
    private val path: String,
    private val request: UserParams?
) {
    suspend operator fun invoke() = service.aiApi.getSearchCategoryFeedsByUrl(
        url = "/v5/search/path/$path",
        kidsProfile = request?.kidsProfile ?: false,
        userId = request?.userId,
        profileId = request?.profileId
    )
}
