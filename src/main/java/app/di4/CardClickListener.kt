/*
 * Routes leanback item clicks on the subscriptions screen: only FeedCard items react, each
 * navigating through the fragment's view model navigation controller, and every other clicked item
 * is ignored.
 */
package app.di4

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.content5.FeedCard
import app.presentation.navigate

class CardClickListener(private val fragment: SubscriptionsFragment) : OnItemViewClickedListener {
    override fun onItemClicked(
            cardViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?,
    ) {
        if (item is FeedCard) {
            val viewModel = fragment.viewModelDelegate.value
            item.navigate(viewModel.navigationController)
        }
    }
}
