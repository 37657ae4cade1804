/*
 * Fetches the next page of search results for the current query and filter on the IO dispatcher
 * and hands them to onSearchMoreSuccess. A null query or filter is sent as an empty string. Errors
 * other than cancellation are only logged under the SearchViewModel tag.
 */
package app.di

import app.content5.Feed
import logging.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal suspend fun SearchViewModel.userScrollToEnd(currentResults: Feed, searchState: SearchViewModel.SearchStateInternal) {
    val result = try {
        val searchMore = withContext(searchUseCase.coroutineDispatchers.io) {
            // Continues after the cards already loaded, passing their count and 32 to getSearchMore.
            searchUseCase.getSearchMore(
                searchState.currentQuery ?: "",
                searchState.currentFilter ?: "",
                currentResults.id, currentResults.cards.size,
                32,
                currentResults.originalIndex
            )
        }
        onSearchMoreSuccess(currentResults, searchMore.cards)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine ends it instead of being caught below and
        // logged as a failed search.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onFailure {
        Logger.tag("SearchViewModel")
        Logger.e(it)
    }
}
