/*
 * Binds one episode to a card: title, labels, description, watch progress, availability line,
 * image and accessibility text. On non-tablet layouts the title toggles an expandable container.
 * The open or closed state lives in expandedEpisodesMap keyed by episode id, so it survives holder
 * recycling and rebinding. The title's end icon is redrawn after every change of that map. A tap
 * on the image requests playback. Taps on any other view only toggle the container.
 */
package app.detail2

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.accessibility.applyContentDescription
import episodes.EpisodeViewHolder
import app.feed.LabelViewBinder
import app.glide2.SumoImageLoader
import app.glide2.SumoImageUrl
import app.season.state.ListItem
import no.amedia.direktesport.R
import no.tv2.android.ui.phone.customview.DownloadStateView
import ui.binding.EpisodeCardBinding

class EpisodeCardViewHolder(private val binding: EpisodeCardBinding,
                            episodesListener: EpisodeActionListener,
                            imageLoader: SumoImageLoader,
                            private val expandedEpisodesMap: HashMap<Long, Boolean>) :
        EpisodeViewHolder(binding.root, episodesListener, imageLoader) {
    private val cornerRadius: Int = context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)
    /**
     * Expanding is only offered when the layout is not the tablet layout; on tablets the map is
     * never read or written.
     */
    private val expandable: Boolean = !context.resources.getBoolean(R.bool.is_layout_tablet)

    companion object {}

    init {
        // This holder listens to both views; onItemClick tells the image apart by its id and
        // treats the other view as the title.
        binding.layoutImage.setOnClickListener(this)
        binding.title.setOnClickListener(this)
    }

    override fun bindItem(item: ListItem.EpisodeItem) {
        updateTitle(item)

        // Resets the icon level on every bind, because a recycled holder may still show level 1
        // from an unpublished episode.
        binding.playIcon.setImageLevel(0)
        if (expandable) {
            // Restores the stored state. A missing or false entry collapses the card, which also
            // writes false for that id.
            if (expandedEpisodesMap[item.id] == true) {
                itemView.findViewById<View>(R.id.expandable_container)?.visibility = View.VISIBLE
                expandedEpisodesMap[item.id] = true
                updateTitle(item)
            } else {
                collapseEpisode(item)
            }
        }

        LabelViewBinder.bindLabels(binding.labelView, item.labels, imageLoader)
        binding.description.text = item.description.trim().toString()

        if (item.hasProgress()) {
            binding.progress.progress = item.progress
            binding.progress.visibility = View.VISIBLE
        } else {
            binding.progress.visibility = View.INVISIBLE
        }

        // Applies only to an unpublished episode that is not loading. It gets icon level 1 and the
        // future image, plus the publish date when availableFrom is set.
        if (!item.playbackState.loading && !item.published) {
            binding.playIcon.setImageLevel(1)
            binding.imageFuture.visibility = View.VISIBLE

            val availableFrom = item.availableFrom
            if (availableFrom != null) {
                futurePublishDateView?.visibility = View.VISIBLE
                futurePublishDateView?.text = availableFrom
            } else {
                futurePublishDateView?.visibility = View.GONE
            }
        } else {
            binding.imageFuture.visibility = View.GONE
            futurePublishDateView?.visibility = View.GONE
        }
        // Hidden when both dates are null and shown when either is set, so the view never keeps a
        // stale visibility from an earlier item.
        if (item.availableFrom == null && item.availableTo == null) {
            binding.availabilityTexts.visibility = View.GONE
        }
        val builder = SpannableStringBuilder()

        val availability = item.availableFrom
        if (availability != null) {
            // With from "A" and to "B", the text reads A, a bullet with non-breaking spaces, then
            // B. With only from, the bullet trails A. With only to, it is just B.
            builder.append(availability)
            builder.append("\u200b\u00a0\u00a0\u2022\u00a0\u00a0")
        }
        val availableTo = item.availableTo
        if (availableTo != null) {
            builder.append(availableTo)
        }

        if (item.availableFrom != null || item.availableTo != null) {
            binding.availabilityTexts.visibility = View.VISIBLE
        }
        binding.availabilityTexts.text = builder

        // An empty image string shows the fallback colour instead of starting a load.
        if (item.image.isNotEmpty()) {
            imageLoader.loadSumoImageUrl(binding.image, SumoImageUrl(item.image, "list"),
                    cornerRadius = cornerRadius)
        } else {
            binding.image.setImageResource(R.color.image_missing_fallback)
        }

        // The availability text joins the accessibility description only when that view is
        // visible.
        applyContentDescription(context, item, binding.layoutImage,
                if (binding.availabilityTexts.visibility == View.VISIBLE) binding.availabilityTexts.text.toString() else null)

        binding.downloadState.setImageBackground(ContextCompat.getDrawable(context, R.drawable.branding_bg_button_alternary_regular))
    }

    override val downloadStateView: DownloadStateView
        get() = binding.downloadState

    override val progressBar: ProgressBar
        get() = binding.loading

    /**
     * An image tap starts playback unless the episode is already playing. Any other tap toggles
     * the card on phones and is ignored on tablets.
     */
    override fun onItemClick(view: View, item: ListItem.EpisodeItem) {
        if (view.id == R.id.layout_image) {
            if (!item.playbackState.playing) {
                episodesListener.onEpisodePlayClick(item)
            }
        } else if (expandable) {
            if (expandedEpisodesMap[item.id] == true) {
                collapseEpisode(item)
            } else {
                itemView.findViewById<View>(R.id.expandable_container)?.visibility = View.VISIBLE
                expandedEpisodesMap[item.id] = true
                updateTitle(item)
            }
        }

    }

    private fun updateTitle(item: ListItem.EpisodeItem) {
        binding.title.apply {
            text = item.title
            if (expandable) {
                // Shows the collapse icon while expanded and the expand icon otherwise, so the
                // title must be redrawn after every map change.
                setEllipsisBaseDrawable(ContextCompat.getDrawable(context, if (expandedEpisodesMap[item.id] == true) R.drawable.ic_collapse else R.drawable.ic_expand))
                alwaysDisplayEllipsis = true
            } else {
                text = item.title
                alwaysDisplayEllipsis = false
            }
        }
    }

    private fun collapseEpisode(item: ListItem.EpisodeItem) {
        itemView.findViewById<View>(R.id.expandable_container)?.visibility = View.GONE
        expandedEpisodesMap[item.id] = false
        updateTitle(item)
    }

    /**
     * Looked up on each access and can be null when the layout has no such view, hence the safe
     * calls.
     */
    private val futurePublishDateView
        get() = itemView.findViewById<TextView>(R.id.text_future_publish_date)
}
