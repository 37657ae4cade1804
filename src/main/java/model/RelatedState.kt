package model

import content.FeedItem

/**
 * The related cards of the phone detail screen.
 */
sealed class RelatedState {
    object Loading : RelatedState()

    data class Loaded(val items: List<FeedItem>) : RelatedState()
}
