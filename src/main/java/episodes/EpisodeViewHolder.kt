/*
 * Base holder for episode rows that listens for clicks on the given parent view and, inside
 * throttle, passes selectedItem to onEpisodeInfoClick when the clicked view is the download state
 * view and to the subclass's onItemClick for any other view.
 */
package episodes

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.detail2.EpisodeActionListener
import app.glide2.SumoImageLoader
import app.season.state.ListItem
import app.ui.list.ThrottledViewHolder
import no.amedia.direktesport.R
import no.tv2.android.ui.phone.customview.DownloadStateView

abstract class EpisodeViewHolder(
    parent: ViewGroup,
    protected val episodesListener: EpisodeActionListener,
    protected val imageLoader: SumoImageLoader
) : ThrottledViewHolder(parent), View.OnClickListener {

    abstract val progressBar: ProgressBar
    abstract val downloadStateView: DownloadStateView
    protected val context = parent.context
    var selectedItem: ListItem.EpisodeItem? = null

    init {
        parent.setOnClickListener(this)
    }

    abstract fun bindItem(item: ListItem.EpisodeItem)

    override fun onClick(view: View) {
        // Clicks that arrive while selectedItem is null are dropped before throttling.
        val item = selectedItem ?: return
        throttle {
            when (view.id) {
                R.id.download_state -> episodesListener.onEpisodeInfoClick(item)
                else -> onItemClick(view, item)
            }
        }
    }

    protected abstract fun onItemClick(v: View, item: ListItem.EpisodeItem)
}
