/*
 * Builds a Leanback ClassPresenterSelector that chooses a presenter by item class. This package's
 * FeedCard items go to TvFeatureCardPresenter, and content cards (imported as Card) go to
 * SyvaVelPresenter.
 */
package app.di3

import android.content.Context
import androidx.leanback.widget.ClassPresenterSelector
import app.content5.FeedCard as Card
import app.feed.ui.SyvaVelPresenter
import app.presentation.UiHelpers

class CardPresenters {

    companion object {
        fun createPresenterSelector(context: Context, uiHelpers: UiHelpers): ClassPresenterSelector {
            val selector = ClassPresenterSelector()
            selector.addClassPresenter(FeedCard::class.java, TvFeatureCardPresenter(context))
            selector.addClassPresenter(Card::class.java, SyvaVelPresenter(context, uiHelpers))
            return selector
        }
    }
}
