/*
 * Waits 400 ms, then turns a path into search results on the IO dispatcher. The results go to
 * onDataSuccess, and errors other than cancellation go to onDataError.
 */
package app.di

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun SearchViewModel.searchByPath(path: String) {
    // Debounce before running the search
    delay(400L)
    val result = try {
        val searchResults = withContext(searchUseCase.coroutineDispatchers.io) {
            searchUseCase.searchByPath(path)
        }
        onDataSuccess(searchResults)
        Result.success(Unit)
    } catch (e: CancellationException) {
        // Rethrown so that a cancelled search is never passed to onDataError.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
    result.onFailure {
        onDataError(it)
    }
}
