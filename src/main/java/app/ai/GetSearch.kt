/*
 * Runs a feed search, passing the query, filter and sort strings through unchanged and paging by
 * page number and size.
 */
package app.ai

import app.model.UserParams
import paging.Page

class GetSearch(
    private val service: AiService,
    private val query: String,
    private val filter: String,
    private val sort: String,
    private val page: Page,
    private val request: UserParams?
) {
    suspend operator fun invoke() = service.aiApi.searchFeed(
        query = query,
        filter = filter,
        sort = sort,
        pageNumber = page.number,
        pageSize = page.size,
        kidsProfile = request?.kidsProfile ?: false,
        userId = request?.userId,
        profileId = request?.profileId
    )
}
