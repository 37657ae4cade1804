package app.di4

import androidx.leanback.widget.m0_2
import androidx.leanback.widget.r0_2
import androidx.leanback.widget.u0_2
import androidx.leanback.widget.w0_2
import app.content5.FeedCard
import app.presentation.navigate

class CardClickListener(private val fragment: SubscriptionsFragment) : m0_2 {
    override fun a(
            cardViewHolder: r0_2.a_2?,
            item: Any?,
            rowViewHolder: w0_2.b_2?,
            row: u0_2?,
    ) {
        if (item is FeedCard) {
            val viewModel = fragment.viewModelDelegate.value
            item.navigate(viewModel.navigationController)
        }
    }
}
