/*
 * Either enabled with a list of feeds, or disabled and carrying no feeds.
 */
package app.season.state

import app.content5.Feed

sealed class FeedsState {
    data class Enabled(
        val feeds: List<Feed>,
    ) : FeedsState()

    object Disabled : FeedsState()
}
