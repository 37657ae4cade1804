/*
 * Presents a placeholder episode card with a retry button. The button is wired to retryAction
 * once, when the view is created, so binding and unbinding need no work and ignore the item.
 */
package app.detail.tv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import no.amedia.direktesport.R

class EmptyEpisodePresenter(val retryAction: () -> Unit) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_item_episode_empty, parent, false)
        view.findViewById<View>(R.id.btn_retry).setOnClickListener { retryAction() }
        return EmptyEpisodeViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Nothing
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing
    }

    class EmptyEpisodeViewHolder(view: View) : ViewHolder(view) {

    }
}
