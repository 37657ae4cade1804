/*
 * Carries a search Feed together with the FeedCards held in newEntities.
 */
package search

import app.content5.Feed
import app.content5.FeedCard

data class SearchLoadMoreUpdate(
  val searchFeed: Feed,
  val newEntities: List<FeedCard>
)
