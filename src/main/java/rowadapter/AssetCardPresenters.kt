package rowadapter

import android.content.Context
import androidx.leanback.widget.ClassPresenterSelector
import app.detail.tv.EpisodeCardPresenter
import app.detail.tv.LoadingEpisodePresenter
import app.presentation.UiHelpers
import app.season.state.ListItem

/**
 * Presenters of the asset cards in the TV detail screen's rows.
 */
object AssetCardPresenters {

    fun create(context: Context, uiHelpers: UiHelpers): ClassPresenterSelector =
        ClassPresenterSelector()
            .addClassPresenter(ListItem.EpisodeItem::class.java, EpisodeCardPresenter(context, uiHelpers))
            .addClassPresenter(ListItem.Loading::class.java, LoadingEpisodePresenter(context))
}
