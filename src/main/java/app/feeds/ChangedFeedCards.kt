/*
 * Holds the indexes of feed cards that changed, as a plain list.
 */
package app.feeds

data class ChangedFeedCards(
    val feedCardIdxs: List<Int>
)
