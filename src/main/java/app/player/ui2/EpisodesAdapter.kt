/*
 * Binds a list of season detail items into a list of episode cards plus a loading row. The item
 * type picks a layout id, and that id also serves as the view type that decides which holder is
 * created. Binding copies one EpisodeItem's title, image, progress and publish state into the card
 * and stores the item on the holder. The holder's click handler reads that stored item and
 * throttles the selection callback. List updates are diffed by id and by equality.
 */
package app.player.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import app.glide2.SumoImageUrl
import app.presentation.UiHelpers
import app.services.PlayerUiEventManager
import app.ui.list.ImageListAdapter
import app.ui.list.ThrottledViewHolder
import app.ui.view.ContentCardBinding
import app.ui.view.FrameBinding
import no.amedia.direktesport.R
import app.season.state.ListItem as DetailItem
import app.services.PlayerUiEvent

class EpisodesAdapter(
    context: Context,
    val playerUIEventManager: PlayerUiEventManager,
    val uiHelpers: UiHelpers,
    val episodesListener: EpisodeSelectListener
) : ImageListAdapter<DetailItem>(context, uiHelpers.imageConfig(), EpisodeDiffCallback()) {

    /**
     * Uses the item's own id, the same key that EpisodeDiffCallback compares in areItemsTheSame.
     */
    override fun getItemId(position: Int) = getItem(position).id

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can compare against
     * it directly. Every item that isn't Loading gets the episode card layout.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is DetailItem.Loading -> R.layout.list_item_player_episode_loading
            else -> R.layout.list_item_player_episode
        }

    /**
     * Any view type other than the episode layout falls through to the loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder =
        if (viewType == R.layout.list_item_player_episode) {

            EpisodeViewHolder(
                playerUIEventManager = playerUIEventManager,
                binding = ContentCardBinding.inflate(inflater, parent, false),
                episodesListener = episodesListener,
                uiHelpers = uiHelpers,
            )
        }
        else {
            LoadingViewHolder(FrameBinding.inflate(inflater, parent, false))
        }


    override fun onBindViewHolder(holder: ThrottledViewHolder, position: Int) {
        // Holders other than EpisodeViewHolder, which here means the loading row, bind themselves
        // by position and need no item data.
        if (holder !is EpisodeViewHolder) {
            holder.bind(position)
            return
        }
        (getItem(position) as DetailItem.EpisodeItem).apply {
            // The holder keeps the bound item so that onClick can read its playback state.
            // Rebinding a recycled holder replaces it.
            holder.episode = this
            holder.itemView.isSelected = playbackState.loadingOrPlaying
            with(holder.binding) {
                loading.isVisible = playbackState.loading
                textTitle.text = title
                image.contentDescription = title
                if (this@apply.image.isNotEmpty()) {
                    holder.uiHelpers.imageConfig().loadSumoImageUrl(
                        view = image,
                        sumoImageUrl = SumoImageUrl(
                            url = this@apply.image,
                            location = "list",
                        ),
                        cornerRadius = holder.cornerRadius,
                    )
                } else {
                    image.setImageResource(R.color.colorPrimary)
                }
                // When there is no progress, the bar is made invisible rather than gone, so the
                // card layout keeps its space.
                if (hasProgress()) {
                    viewedProgress.progress = progress
                    viewedProgress.isVisible = true
                }
                else {
                    viewedProgress.isInvisible = true
                }
                // The future marker shows only for an unpublished episode that isn't loading. For
                // example, loading=false and published=false shows it, and loading=true hides it.
                imageFuture.isVisible = playbackState.loading.not() && published.not()
                if (availableFrom != null) {
                    textFuturePublishDate.isVisible = true
                    textFuturePublishDate.text = availableFrom
                } else {
                    textFuturePublishDate.isVisible = false
                }
                textSubtitle.isVisible = textSubtitle.text.isNotEmpty()
            }
        }
    }

    /**
     * Rows with the same id count as the same row, and data-class style equality decides whether
     * that row must be redrawn.
     */
    class EpisodeDiffCallback : DiffUtil.ItemCallback<DetailItem>() {
        override fun areItemsTheSame(oldItem: DetailItem, newItem: DetailItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: DetailItem, newItem: DetailItem) = oldItem == newItem
    }

    class EpisodeViewHolder(
        val playerUIEventManager: PlayerUiEventManager,
        val binding: ContentCardBinding,
        val episodesListener: EpisodeSelectListener,
        val uiHelpers: UiHelpers,
    ) : ThrottledViewHolder(binding.root), View.OnClickListener {

        var episode: DetailItem.EpisodeItem? = null

        /**
         * Read once per holder, in pixels, and passed to the image loader on each bind.
         */
        val cornerRadius = binding.root.context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)
        override fun onClick(view: View) {
            // Clicks before any episode is bound are ignored. The throttle supplies the adapter
            // position, and selecting an episode that is already playing does nothing, though a
            // loading one still passes.
            val episode = episode ?: return
            throttle { position ->
                if (!episode.playbackState.playing) {
                    episodesListener.onEpisodeSelected(position, episode)
                }
            }
        }

        /**
         * Clicks and focus are both attached to the image container. Gaining focus dispatches
         * PlaybackEnded.
         */
        init {
            with(binding.layoutImage) {
                setOnClickListener(this@EpisodeViewHolder)
                onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            playerUIEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
                        }
                    }
            }
        }
    }

    /**
     * Receives the adapter position together with the episode item that was clicked.
     */
    interface EpisodeSelectListener {
        fun onEpisodeSelected(position: Int, episode: DetailItem.EpisodeItem)
    }

    inner class LoadingViewHolder(binding: FrameBinding) : ThrottledViewHolder(binding.root) {
        override fun bind(position: Int) {
            // The loading row only shows a spinner.
        }
    }
}
