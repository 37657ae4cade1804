package databinding

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binds the seasons-and-episodes player view: a row of episodes and a row of seasons. On TV both
 * rows are HorizontalGridViews, read through [listEpisodes] and [listSeasons].
 */
class SeasonsEpisodesBinding(
    private val rootView: View,
    val episodes: RecyclerView,
    val seasons: RecyclerView,
) : ViewBinding {

    val listEpisodes: HorizontalGridView
        get() = episodes as HorizontalGridView

    val listSeasons: HorizontalGridView
        get() = seasons as HorizontalGridView

    override fun getRoot(): View = rootView
}
