package app.content2

import ageinfo.FeedCardHelper
import app.ai.AiService
import app.content5.Feed
import app.factories.SessionProfileRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.Logger2
import paging.PaginationParams

/**
 * Reads the session profile once per call and sends its access info with each feed request.
 */
class FeedUseCase(
    private val userProfileStateUseCase: SessionProfileRepository,
    private val cardBuilderHelper: FeedCardHelper,
    private val aiService: AiService,
) {

    /**
     * Retrieves the feed for the given category, page and page size.
     * Returns [Feed] if the query is successful, otherwise throws exception.
     * The exception is not caught by this method, it is preferable to use [getFeedSafely].
     */
    suspend fun getFeed(
        category: String,
        page: Int = 0,
        pageSize: Int = 0,
    ): Feed = withContext(Dispatchers.IO) {
        // first() suspends until the profile flow emits, then uses only that snapshot.
        val currentUserProfile = userProfileStateUseCase.sessionProfileStateFlow().first()
        cardBuilderHelper.run {
            // Only page reaches the service; pageSize is applied when mapping the response.
            aiService.getPagedCategoryFeed(
                url = category,
                page = PaginationParams(page),
                userParams = currentUserProfile.accessInfo,
            ).let { mapFeedApiToFeed(it).apply { if (pageSize > 0) paginationSize = pageSize } }
        }
    }

    /**
     * Retrieves the feed for the given feed id, page and page size.
     * Returns [Feed] if the query is successful, otherwise throws exception.
     * The exception is not caught by this method, it is preferable to use [getFeedByIdSafely].
     */
    suspend fun getFeedById(
        feedId: String,
        page: Int,
        pageSize: Int = 0,
    ): Feed = withContext(Dispatchers.IO) {
        val currentUserProfile = userProfileStateUseCase.sessionProfileStateFlow().first()
        // Same as getFeed, but the feed is addressed by id and page has no default.
        cardBuilderHelper.run {
            aiService.getPagedCategoryFeedById(
                feedId = feedId,
                page = PaginationParams(page),
                userParams = currentUserProfile.accessInfo,
            ).let { mapFeedApiToFeed(it).apply { if (pageSize > 0) paginationSize = pageSize } }
        }
    }

    /**
     * Retrieves the feed for the given feed id, page and page size.
     * Returns [Feed] if the query is successful, otherwise returns the exception inside [Result].
     */
    suspend fun getFeedByIdSafely(
        feedId: String,
        page: Int = 0,
        pageSize: Int = 0,
    ) = try {
        // Any failure from getFeedById, including the IO work, becomes a failed Result.
        Result.success(getFeedById(feedId, page, pageSize))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops; the Throwable branch below would
        // otherwise swallow it.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }.also {
        it.exceptionOrNull()?.let {
            Logger2.tag("FeedUseCase")
        }
    }

    /**
     * Retrieves the feed for the given category, page and page size.
     * Returns [Feed] if the query is successful, otherwise returns the exception inside [Result].
     */
    suspend fun getFeedSafely(
        category: String,
        page: Int = 0,
        pageSize: Int = 0,
    ): Result<Feed> = try {
        Result.success(getFeed(category, page, pageSize))
    } catch (e: CancellationException) {
        // Rethrown for the same reason as in getFeedByIdSafely.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }.also {
        it.exceptionOrNull()?.let {
            Logger2.tag("FeedUseCase")
        }
    }

}
