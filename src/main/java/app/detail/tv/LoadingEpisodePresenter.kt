/*
 * Presents a static loading-placeholder episode card. It inflates the layout once per view holder
 * and binds nothing, so both binding calls ignore their arguments and the item is never read.
 */
package app.detail.tv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import no.amedia.direktesport.R

class LoadingEpisodePresenter(context: Context) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_item_episode_loading, parent, false)
        return LoadingEpisodeViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Nothing
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing
    }

    class LoadingEpisodeViewHolder(view: View) : ViewHolder(view)
}
