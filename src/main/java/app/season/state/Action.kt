/*
 * Defines the closed set of actions as a sealed class, so a `when` over Action can cover every
 * case. Actions that carry data are classes holding an id, item, card, feed, result or position.
 * Actions without data are singleton objects.
 */
package app.season.state

import app.content5.CallToAction
import app.content5.Content
import app.content5.Feed
import app.content5.FeedCard

sealed class Action {
    class SelectSeason(val seasonId: String) : Action()
    class EpisodeSelected(val episode: ListItem.EpisodeItem) : Action()
    class OpenContent(val contentId: String) : Action()
    /**
     * The call to action may be null.
     */
    class ItemAction(val item: CallToAction?) : Action()
    class SearchResult(val result: Content.ThumbsRating) : Action()

    object Retry : Action()
    object Back : Action()
    object Close : Action()
    object Refresh : Action()
    object Play : Action()
    object Pause : Action()
    object Dismiss : Action()
    object Download : Action()
    object Cancel : Action()
    object Share : Action()
    object Next : Action()
    object Previous : Action()

    class CardClick(val card: FeedCard) : Action()
    class FeedSelected(val feed: Feed) : Action()
    class FeedOpened(val feed: Feed) : Action()
    /**
     * Seek uses position 0 when no position is given.
     */
    class Seek(val position: Long = 0) : Action()
    class ContentToggle(val contentId: String, val enabled: Boolean) : Action()
    class ContentSelected(val contentId: String) : Action()
}
