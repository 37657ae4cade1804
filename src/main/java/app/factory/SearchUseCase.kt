/*
 * Fetches the search alphabet, search results and more pages of results from the AI service,
 * running each call on the IO dispatcher. The result and paging calls take the session profile's
 * access info from the first value of the profile flow, once per call, and pass it along. Category
 * feed responses become SearchResults through feedCardHelper, and feeds with no cards are dropped.
 */
package app.factory

import app.ai.AiService
import app.content5.Feed
import app.content5.SearchResults
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import ageinfo.FeedCardHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import no.tv2.android.domain.entities.SearchFilter
import no.tv2.android.domain.entities.SearchFilters
import no.tv2.sumo.data.ai.dto.SearchCategoryFeedsApi
import paging.Paging
import search.SearchChar

class SearchUseCase(
    private val feedCardHelper: FeedCardHelper,
    private val userProfileStateUseCase: SessionProfileRepository,
    internal val coroutineDispatchers: AppCoroutineDispatchers,
    private val aiService: AiService,
) {
    suspend fun getAlphabet(calledFromTubi: Boolean): List<SearchChar> =
        withContext(coroutineDispatchers.io) {
            // Inactive characters are dropped. Each id is the character's hashCode widened to
            // Long, so equal characters get equal ids.
            aiService.aiApi.getSearchAlphabet(calledFromTubi)
                .filter { it.active }
            .map { SearchChar(it.char.hashCode().toLong(), it.char) }
        }

    suspend fun getSearch(term: String, filter: String, limit: Int): SearchResults =
        withContext(coroutineDispatchers.io) {
            aiService
                .getSearchFeeds(
                    query = term,
                    filters = filter,
                    size = limit,
                    userParams = userProfileStateUseCase.sessionProfileStateFlow().first()
                        .accessInfo
                )
                .toSearchResults()
        }

    suspend fun getSearchByPath(path: String): SearchResults =
        withContext(coroutineDispatchers.io) {
            aiService.getSearchByPath(
                path = path,
                accessRights = userProfileStateUseCase.sessionProfileStateFlow().first()
                    .accessInfo
            )
                .toSearchResults()
        }

    suspend fun getSearchMore(
        term: String,
        path: String,
        feedPath: String,
        offset: Int,
        limit: Int,
        position: Int
    ): Feed =
        withContext(coroutineDispatchers.io) {
            // offset and limit are wrapped in Paging, and the caller's position is passed to the
            // mapper as the feed index for this single page.
            feedCardHelper.mapFeedApiToFeed(
                aiService.getSearch(
                    query = term,
                    path = path,
                    feedPath = feedPath,
                    paging = Paging(offset, limit),
                    accessRights = userProfileStateUseCase.sessionProfileStateFlow().first()
                        .accessInfo
                ),
                position
            )
        }

    /**
     * A null hits count or a null query becomes an empty string.
     */
    private suspend fun SearchCategoryFeedsApi.toSearchResults(): SearchResults =
        SearchResults(
            SearchFilters(
                filters.currentFilterQuery,
                filters.active?.let {
                    SearchFilter(
                        it.title,
                        it.filterQuery,
                        it.hits ?: ""
                    )
                },
                filters.available.map {
                    SearchFilter(
                        it.title,
                        it.filterQuery,
                        it.hits ?: ""
                    )
                }
            ),
            query ?: "",
            filters.currentFilterQuery,
            feeds.mapIndexed { index, feed -> feedCardHelper.mapFeedApiToFeed(feed, index) }
                .filter { it.cards.isNotEmpty() }
        )
}
