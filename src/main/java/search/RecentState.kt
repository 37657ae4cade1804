/*
 * Pairs the recent-search FeedCards with optional Messages, which default to null.
 */
package search

import app.content5.FeedCard

data class RecentState(
  val recentSearches: List<FeedCard>,
  val messages: Messages? = null
)
