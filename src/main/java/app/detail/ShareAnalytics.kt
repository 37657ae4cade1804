/*
 * Records a share click and then publishes a share navigation event for the content's share URL.
 * The item id, type and title go into two separate bundles: one travels as the navigation event's
 * extra, and the other is sent with the share-button analytics event.
 */
package app.detail

import android.os.Bundle
import app.season.state.PlaybackDetail as SeasonScreenState
import navigation2.NavigationAction
import navigation2.NavigationEvent
import no.amedia.direktesport.R

internal class ShareAnalytics(private val viewModel: DetailViewModel) : (SeasonScreenState) -> Unit {
    override fun invoke(detail: SeasonScreenState) {
        val data = Bundle()
        val id = detail.content.contentId
        val type = detail.content.type.name
        val title = detail.content.title
        viewModel.analyticsFeedTracker.run {
            // Keys are resolved through analyticsController, so both bundles use the same key
            // strings.
            data.putString(viewModel.analyticsController.getString(R.string.analytics_key_itemId), id)
            data.putString(viewModel.analyticsController.getString(R.string.analytics_key_itemType), type)
            data.putString(viewModel.analyticsController.getString(R.string.analytics_key_itemTitle), title)
        }
        viewModel.analyticsController.run {
            // A separate bundle keeps the tracked event data apart from the navigation extra.
            val eventData = Bundle()
            eventData.putString(getString(R.string.analytics_key_itemId), id)
            eventData.putString(getString(R.string.analytics_key_itemType), type)
            eventData.putString(getString(R.string.analytics_key_itemTitle), title)
            trackEvent(R.string.ui_action_share_button_clicked, eventData)
        }
        viewModel.navigationController.publishEvent(
            NavigationEvent(
                action = NavigationAction.SHARE,
                url = detail.content.shareUrl,
                extra = data
            ),
            false
        )
    }
}
