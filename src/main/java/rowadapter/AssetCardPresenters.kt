package rowadapter

import android.content.Context
import androidx.leanback.widget.ClassPresenterSelector
import app.detail.tv.EpisodeCardPresenter
import app.detail.tv.LoadingEpisodePresenter
import app.content5.FeedCard
import app.feed.ui.SyvaVelPresenter
import app.presentation.UiHelpers
import app.season.state.ListItem

/**
 * Presenters of the asset cards in the TV detail screen's rows: episodes and the cards of the
 * related feeds.
 */
object AssetCardPresenters {

    fun create(context: Context, uiHelpers: UiHelpers): ClassPresenterSelector =
        ClassPresenterSelector()
            .addClassPresenter(ListItem.EpisodeItem::class.java, EpisodeCardPresenter(context, uiHelpers))
            .addClassPresenter(ListItem.Loading::class.java, LoadingEpisodePresenter(context))
            .addClassPresenter(FeedCard::class.java, SyvaVelPresenter(context, uiHelpers))
}
