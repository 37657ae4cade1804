/*
 * Pairs the search-result Feeds with optional Messages, which default to null.
 */
package search

import app.content5.Feed

data class ResultsState(
  val searchResults: List<Feed>,
  val messages: Messages? = null
)
