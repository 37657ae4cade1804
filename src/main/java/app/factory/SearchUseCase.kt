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
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val aiService: AiService,
) {
    /**
     * Only enabled characters are kept, and each id is the character's hashCode, so equal
     * characters get equal ids.
     */
    suspend fun getAlphabet(calledFromTubi: Boolean): List<SearchChar> =
        withContext(coroutineDispatchers.io) {
            aiService.getAlphabet(calledFromTubi)
                .filter { it.enabled }
            .map { SearchChar(it.character.hashCode(), it.character) }
        }

    suspend fun getSearch(term: String, filter: String, limit: Int): SearchResults =
        withContext(coroutineDispatchers.io) {
            // Access rights come from the first value of the profile state flow, so the call
            // suspends until one is available.
            aiService
                .getSearchFeeds(
                    query = term,
                    path = filter,
                    feedsLimit = limit,
                    accessRights = userProfileStateUseCase.sessionProfileStateFlow().first()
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
            // The caller's position is passed to toFeed unchanged.
            feedCardHelper.toFeed(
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
     * A null filter path or a null description becomes an empty string.
     */
    private suspend fun SearchCategoryFeedsApi.toSearchResults(): SearchResults =
        SearchResults(
            SearchFilters(
                filters.title,
                filters.selected?.let {
                    SearchFilter(
                        it.id,
                        it.title,
                        it.path ?: ""
                    )
                },
                filters.options.map {
                    SearchFilter(
                        it.id,
                        it.title,
                        it.path ?: ""
                    )
                }
            ),
            description ?: "",
            filters.title,
            feeds.mapIndexed { index, feed -> feedCardHelper.toFeed(feed, index) }
                .filter { it.cards.isNotEmpty() }
        )
}
