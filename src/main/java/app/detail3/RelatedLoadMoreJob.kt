/*
 * Fetches a new page for one related feed and splices its cards into the matching entry of the
 * resolver's related list. It then publishes the whole list as enabled state; a failed fetch is
 * only logged.
 */
package app.detail3

import app.content5.Feed
import kotlinx.coroutines.CancellationException
import logging.Logger2
import app.season.state.FeedsState

class RelatedLoadMoreJob(
    private val resolverState: DetailRelatedResolverImpl,
    private val feedId: String,
    private val anchorItem: Feed
) {
    suspend fun load() {
            resolverState.feedUseCase.also { useCase ->

                val copy = resolverState.relatedItems
                val feedAnchor = copy?.firstOrNull { it.hashKey == anchorItem.hashKey}

                // The page size comes from the stored entry with the anchor's hashKey when one is
                // in the list, and otherwise from the anchor passed in.
                val pageSize = feedAnchor?.paginationSize ?: anchorItem.paginationSize

                runCatching { useCase.getFeed(category = feedId , pageSize = pageSize) }
                    .onSuccess {

                        // Reads relatedItems again after the fetch rather than reusing copy, so
                        // the latest list is the one edited. A null list gives null here, and then
                        // nothing is published.
                        val newList = resolverState.relatedItems?.map { feed ->
                            if (feed.hashKey == anchorItem.hashKey) {
                                feed.withNewCards(
                                    newCards = it.cards,
                                    paginationSize = it.paginationSize,
                                    newTimestamp = it.timestamp,
                                )
                            } else feed
                        }


                        resolverState.apply {
                            relatedItems = newList
                            relatedItems?.let { relatedStateSource.value = FeedsState.Enabled(it) }
                        }

                    }
                    .onFailure {
                        // Cancellation is rethrown so that runCatching does not swallow it and the
                        // coroutine can stop.
                        if (it is CancellationException) throw it
                        Logger2.tag(DetailRelatedResolverImpl::class.java.simpleName)
                        Logger2.e(it)
                    }
            }

    }

}
