/*
 * Shows a NextEpisodeRow as one focusable episode card instead of a list of items. Binding fills
 * the title, the metadata subtitle (hidden when empty), a progress bar (shown only when the
 * episode has progress) and the image (loaded only when its URL is not empty). A click on the card
 * goes to the row view holder's item click listener. Attaching and detaching register and remove
 * the title and subtitle with the accessibility manager, so those two calls come in pairs.
 */
package detailrows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.RowPresenter
import app.controllers.AccessibilityFocusManager
import app.glide2.SumoImageLoader
import no.amedia.direktesport.R

/**
 * Shows a [NextEpisodeRow] as one episode card; a click on it goes to the rows' item click
 * listener with the row as the item.
 */
class NextEpisodeRowPresenter(
    private val accessibilityController: AccessibilityFocusManager,
    private val imageLoader: SumoImageLoader,
    val itemClickListener: ItemClickListener,
) : RowPresenter() {

    /**
     * With no header presenter and no select effect, the row shows only the card itself.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun isUsingDefaultSelectEffect(): Boolean = false

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_item_card_episode, parent, false)
        // Focusable so D-pad focus can land on the card and a press reaches its click listener.
        view.isFocusable = true
        return NextEpisodeViewHolder(view)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        // The cast holds because createRowViewHolder only returns a NextEpisodeViewHolder.
        holder as NextEpisodeViewHolder
        val row = item as NextEpisodeRow
        val episode = row.episode.episode
        holder.titleText.text = episode.title
        holder.subtitleText.text = episode.metadata
        holder.subtitleText.visibility = if (episode.metadata.isNotEmpty()) View.VISIBLE else View.GONE
        if (episode.hasProgress()) {
            holder.progress.visibility = View.VISIBLE
            holder.progress.progress = episode.progress
        } else {
            holder.progress.visibility = View.GONE
        }
        if (episode.image.isNotEmpty()) {
            imageLoader.loadImageUrl(holder.image, episode.image, false)
        }
        holder.view.setOnClickListener {
            // The item view holder is null because the card is not an item of a list; the row is
            // passed both as the item and as the row.
            holder.onItemViewClickedListener?.onItemClicked(null, row, holder, row)
        }
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        // Cleared so a recycled holder no longer answers for the row it showed before.
        holder.view.setOnClickListener(null)
        super.onUnbindRowViewHolder(holder)
    }

    override fun onRowViewAttachedToWindow(holder: RowPresenter.ViewHolder) {
        super.onRowViewAttachedToWindow(holder)
        holder as NextEpisodeViewHolder
        // Undone by removeViews in onRowViewDetachedFromWindow.
        accessibilityController.registerViews(holder.titleText, holder.subtitleText)
    }

    override fun onRowViewDetachedFromWindow(holder: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(holder)
        holder as NextEpisodeViewHolder
        accessibilityController.removeViews(holder.titleText, holder.subtitleText)
    }

    class NextEpisodeViewHolder(view: View) : RowPresenter.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.text_title)
        val subtitleText: TextView = view.findViewById(R.id.text_subtitle2)
        val image: ImageView = view.findViewById(R.id.main_image)
        val progress: ProgressBar = view.findViewById(R.id.continue_watching_progress)
    }
}
