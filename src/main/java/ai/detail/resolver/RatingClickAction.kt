/*
 * Handles a thumbs-rating click: sends the vote, logs an analytics event, then stores the rating
 * on the detail and rebuilds the header.
 */
package ai.detail.resolver

import android.os.Bundle
import app.content5.Content
import app.season.state.PlaybackDetail
import kotlinx.coroutines.launch
import no.amedia.direktesport.R

internal class RatingClickAction(
    private val resolver: DetailContentStateResolverImpl,
    private val rating: Content.ThumbsRating
) : (PlaybackDetail) -> Unit {
    override fun invoke(detail: PlaybackDetail) {
        // The vote runs in a launched coroutine, so the local rating and header update below
        // happen without waiting for it to finish or succeed.
        resolver.viewModelScope.launch {
            resolver.ratingUseCase.applyVote(detail.content.contentId, rating)
        }
        val analytics = resolver.analyticsController
        val voteString = resolver.toAnalyticsString(rating)
        val itemType = detail.content.type.name
        val itemId = detail.content.contentId
        val itemTitle = detail.content.title
        val bundle = Bundle()
        // Keys come from string resources through the analytics controller, and the vote string is
        // logged as the clicked button.
        bundle.putString(analytics.getString(R.string.analytics_key_buttonClicked), voteString)
        bundle.putString(analytics.getString(R.string.analytics_key_itemType), itemType)
        bundle.putString(analytics.getString(R.string.analytics_key_itemId), itemId)
        bundle.putString(analytics.getString(R.string.analytics_key_itemTitle), itemTitle)
        analytics.logEvent(R.string.analytics_rating_click, bundle)
        detail.content.thumbsRating = rating
        resolver.withDetail(HeaderUpdateAction(resolver))
    }
}
