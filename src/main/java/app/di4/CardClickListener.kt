package app.di4

import androidx.leanback.widget.m0_2
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.content5.FeedCard
import app.presentation.navigate

class CardClickListener(private val fragment: SubscriptionsFragment) : m0_2 {
    override fun a(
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
