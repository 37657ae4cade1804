/*
 * Forwards a clicked feed card to the fragment's viewModel, always requesting navigation.
 */
package app.tv.search

import app.content5.FeedCard

class CardClickHandler(private val viewModel: TvSearchFragment) : Function1<FeedCard, Unit> {
    override fun invoke(card: FeedCard) {
        viewModel.viewModel.userAssetClick(card, shouldNavigate = true)
    }
}
