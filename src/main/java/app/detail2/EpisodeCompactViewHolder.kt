/*
 * Binds one episode to a compact row and sets that row's click listeners on every bind. Each
 * listener captures the item being bound, so a recycled row reports its current episode. The play
 * frame shows only for a published episode that is not loading. The future button shows only for
 * an unpublished one that is not loading. The highlights button shows when a highlights asset id
 * exists and reports an info click. Taps on the row itself do nothing.
 */
package app.detail2

import android.view.View
import android.widget.ProgressBar
import episodes.EpisodeViewHolder
import app.feed.LabelViewBinder
import app.glide2.SumoImageLoader
import app.season.state.ListItem
import no.amedia.direktesport.R
import no.tv2.android.ui.phone.customview.DownloadStateView
import ui.binding.EpisodeCompactBinding

class EpisodeCompactViewHolder(private val binding: EpisodeCompactBinding, episodesListener: EpisodeActionListener, imageLoader: SumoImageLoader) : EpisodeViewHolder(binding.root, episodesListener, imageLoader) {
    override val progressBar: ProgressBar = binding.eventLoadingProgress
    override val downloadStateView: DownloadStateView = binding.downloadState

    override fun bindItem(item: ListItem.EpisodeItem) {
        binding.framePlay.visibility = if (!item.playbackState.loading && item.published) View.VISIBLE else View.GONE
        binding.playButton.setOnClickListener {
            if (!item.playbackState.playing) episodesListener.onEpisodePlayClick(item)
        }

        // Without progress the bar and its spoken description both use 0.
        val progress = if (item.hasProgress()) item.progress else 0
        binding.progress.progress = progress
        binding.progress.contentDescription = binding.root.context.getString(R.string.continue_watching_progress, progress)

        binding.eventLoadingProgress.visibility = if (item.playbackState.loading) View.VISIBLE else View.GONE

        // The listener is set only for unpublished items. A published item hides the button, so a
        // listener left from an earlier bind is not reachable.
        binding.futureButton.visibility = if (item.playbackState.loading || item.published) View.GONE else View.VISIBLE
        if (!item.published) {
            binding.futureButton.setOnClickListener { episodesListener.onEpisodeFutureClick(item) }
        }

        binding.title.text = item.title
        binding.eventMetadata.text = item.metadata
        binding.eventMetadata.visibility = if (item.metadata.isNotEmpty()) View.VISIBLE else View.GONE

        LabelViewBinder.bindLabels(binding.labelView, item.labels, imageLoader)

        binding.highlights.visibility = if (item.highlightsAssetId == null) View.GONE else View.VISIBLE
        binding.highlights.setOnClickListener { episodesListener.onEpisodeInfoClick(item) }
    }

    /**
     * Row taps are ignored; every action goes through the buttons wired in bindItem.
     */
    override fun onItemClick(view: View, item: ListItem.EpisodeItem) {
    }

}
