/*
 * Shows live channels in a list, one row per LiveItem, with the channel icon, the poster and title
 * of the program on air, and the next program with its start time when there is one. Rows count as
 * the same item when their ids match, and as unchanged when the items are equal. A click on a row
 * goes through the holder's throttle to a ChannelClickHandler. The handler reads the adapter's
 * current list and hands the item to liveItemListener.
 */
package app.di10

import app.ui.list.ImageListAdapter
import app.ui.list.ThrottledViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ChannelItemBinding
import live.LiveItem
import app.glide2.SumoImageLoader as ImageLoader
import app.glide2.SumoImageUrl
import no.amedia.direktesport.R
import java.time.format.DateTimeFormatter
import java.util.Locale

class LiveChannelsAdapter (
    context: Context,
    imageLoader: ImageLoader,
    val liveItemListener: LiveItemListener
) : ImageListAdapter<LiveItem>(context, imageLoader, ChannelDiffCallback()) {

    /**
     * Formats start times as 24-hour hours and minutes, for example 21:05, built once per adapter.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
    /**
     * Read once in pixels and shared by every poster and fallback image the adapter loads.
     */
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.card_rounded_corner)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThrottledViewHolder {
        val binding = ChannelItemBinding.inflate(inflater, parent, false)
        return ChannelViewHolder(binding)
    }

    class ChannelDiffCallback : DiffUtil.ItemCallback<LiveItem>() {

        override fun areItemsTheSame(
            oldItem: LiveItem,
            newItem: LiveItem
        ): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: LiveItem,
            newItem: LiveItem
        ): Boolean =
            oldItem == newItem
    }

    inner class ChannelViewHolder(val binding: ChannelItemBinding)
        : ThrottledViewHolder(binding.root) {

        init {
            // Clicks go through the holder's onActionClick instead of straight to the
            // listener.
            binding.root.setOnClickListener(::onActionClick)
        }

        /** Hands the clicked row's item to the listener, at most once per throttle window. */
        private fun onActionClick(view: View) {
            // A new handler bound to the outer adapter is made on each click, so it sees the
            // adapter's current list at that moment.
            throttle(ChannelClickHandler(this@LiveChannelsAdapter))
        }

        /**
         * Every branch below sets visibility both ways because holders are reused, and a row would
         * otherwise keep a previous channel's views.
         */
        override fun bind(position: Int) {
            with(getItem(position)) {
                // The prefix before the current program title is shown only when isTitleAvailable
                // is true.
                binding.liveChannelsListPlayingProgramPrefix.isVisible = isTitleAvailable
                binding.liveChannelsListPlayingProgram.text = currentEpgTitle
                binding.liveChannelsListIcon.contentDescription = title

                imageLoader.loadSvgImage(binding.liveChannelsListIcon, icon)

                // With no poster, the default channel drawable is shown and the gradient overlay
                // is hidden.
                if (currentEpgPoster.isEmpty()) {
                    imageLoader.loadImageResource(
                        view = binding.liveChannelsListImage,
                        resourceId = R.drawable.bg_channel_default,
                        cornerRadius = cornerRadius
                    )
                    binding.liveChannelsListImageGradient.visibility = View.GONE
                } else {
                    binding.liveChannelsListImageGradient.visibility = View.VISIBLE
                    // The poster path is appended to the image base URI to make the full URL
                    // loaded below.
                    val posterUrl = ImageLoader
                        .appendPackageId(ImageLoader.SUMO_IMAGE_BASE_URI, currentEpgPoster)
                        .build().toString()
                    imageLoader.loadSumoImageUrl(
                        view = binding.liveChannelsListImage,
                        sumoImageUrl = SumoImageUrl(posterUrl, "list"),
                        cornerRadius = cornerRadius
                    )
                }
                // With no next title, both the next program's hour and title are hidden.
                if(nextEpgTitle.isEmpty()){
                    binding.liveChannelsListNextProgramHour.visibility = View.GONE
                    binding.liveChannelsListNextProgram.visibility = View.GONE
                }else{
                    binding.liveChannelsListNextProgramHour.visibility = View.VISIBLE
                    binding.liveChannelsListNextProgram.visibility = View.VISIBLE
                    binding.liveChannelsListNextProgram.text = nextEpgTitle
                    // If nextEpgAirTime is null, the hour text is set to null.
                    binding.liveChannelsListNextProgramHour.text = nextEpgAirTime?.format(timeFormatter)
                }
            }
        }
    }

    /**
     * Implemented by whoever owns the adapter and called once per accepted click.
     */
    interface LiveItemListener {
        fun onItemClicked(liveItem: LiveItem)
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
