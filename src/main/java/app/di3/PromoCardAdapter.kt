/*
 * Array adapter for a card row that can hold one see-more card and keeps that card last. Each add,
 * addAll and setItems call ends by checking the tail and moving the card there.
 * maybeAddSeeMoreCard only stores the card, which first appears on the next add.
 */
package app.di3

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import app.content5.Feed
import app.ui5.ListRowFeatures

class PromoCardAdapter : ArrayObjectAdapter {

    constructor(presenter: Presenter?) : super(presenter)

    constructor(presenterSelector: PresenterSelector?) : super(presenterSelector)

    var promoCard: FeedCard.SeeMoreCard? = null

    override fun add(index: Int, item: Any?) {
        super.add(index, item)
        refreshSeeMoreCard()
    }

    override fun addAll(index: Int, items: Collection<*>?) {
        super.addAll(index, items)
        refreshSeeMoreCard()
    }

    override fun setItems(itemList: List<*>?, callback: DiffCallback<*>?) {
        super.setItems(itemList, callback)
        refreshSeeMoreCard()
    }

    /**
     * A card is created only for a see-more row whose feed holds a different number of cards than
     * its total. For example, 10 of 25 gives a card, while 25 of 25 gives none.
     */
    fun maybeAddSeeMoreCard(feed: Feed, features: ListRowFeatures) {
        if (features.accessMoreMethod == ListRowFeatures.AccessMethod.SEE_MORE_CARD_ACCESS_METHOD
            && feed.cards.size != feed.total
        ) {
            promoCard = FeedCard.SeeMoreCard(feed)
        }
    }

    // Keeps the see-more card as the last item of the adapter.
    fun refreshSeeMoreCard() {
        // If the last item is not the card, remove and add move it to the end. add(card) goes
        // through the add(index, item) override and calls this method again, which stops because
        // the tail now equals the card.
        promoCard?.let { card ->
            if (size() == 0 || get(size() - 1) != card) {
                remove(card)
                add(card)
            }
        }
    }
}
