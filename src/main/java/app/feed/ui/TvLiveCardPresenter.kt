/*
 * Leanback presenter for live channel cards. Each card shows the channel name, the current and
 * next programme titles, and two versions of the channel image that are stacked for crossfading.
 * createViewHolder inflates the layout and verifies each required child, naming the first missing
 * one in the exception. Each holder gets a LiveFocusListener when it is constructed, and bindItem
 * sets the texts and loads both images with the same corner radius. onUnbindViewHolder stops any
 * animation the holder is still running.
 */
package app.feed.ui

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.leanback.widget.Presenter
import app.bindings.cards.TvItemFeedCardLiveBinding
import app.glide2.SumoImageLoader
import app.glide2.SumoImageUrl
import views.ViewFinder
import live.LiveCard
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView

class TvLiveCardPresenter(
    context: Context,
    private val imageLoader: SumoImageLoader,
) : FeedCardPresenter(context) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Pixel size shared by both image loads in bindItem.
     */
    private val selectedCornerRadius: Int =
        context.resources.getDimensionPixelSize(R.dimen.item_card_rounded_corner_selected)

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        // The cast is unchecked, so a holder of any other type throws ClassCastException.
        viewHolder as LiveCardViewHolder
        viewHolder.animator?.cancel()
        // Clearing the reference leaves no cancelled animator on a holder that is about to be
        // reused.
        viewHolder.animator = null
    }

    inner class LiveCardViewHolder(val binding: TvItemFeedCardLiveBinding) : Presenter.ViewHolder(binding.rootLayout) {
        /**
         * Latest animation fraction, written on every frame by CrossfadeUpdateListener.
         */
        var scale = 0.toFloat()
        var animator: ValueAnimator? = null

        init {
            // The listener is set once for the holder's lifetime rather than on attach or detach,
            // and it receives both this presenter and the holder.
            binding.rootLayout.onFocusChangeListener = LiveFocusListener(this@TvLiveCardPresenter, this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = inflater.inflate(R.layout.tv_item_feed_card_live, parent, false)
        val layout = view as LinearLayout
        // id of the first required view that is missing
        var id = de.ixravan.mobile.R.id.image
        val image = ViewFinder.findChildViewById(de.ixravan.mobile.R.id.image, view) as ImageView?
        if (image != null) {
            id = R.id.image_container
            val imageContainer = ViewFinder.findChildViewById(R.id.image_container, view) as FrameLayout?
            if (imageContainer != null) {
                id = R.id.image_second
                val imageSecond = ViewFinder.findChildViewById(R.id.image_second, view) as ImageView?
                if (imageSecond != null) {
                    id = de.ixravan.mobile.R.id.info
                    val info = ViewFinder.findChildViewById(de.ixravan.mobile.R.id.info, view) as LinearLayout?
                    if (info != null) {
                        id = R.id.text_subtitle1
                        val textSubtitle1 = ViewFinder.findChildViewById(R.id.text_subtitle1, view) as Tv2TextView?
                        if (textSubtitle1 != null) {
                            id = R.id.text_subtitle2
                            val textSubtitle2 = ViewFinder.findChildViewById(R.id.text_subtitle2, view) as Tv2TextView?
                            if (textSubtitle2 != null) {
                                id = R.id.text_title
                                val textTitle = ViewFinder.findChildViewById(R.id.text_title, view) as Tv2TextView?
                                if (textTitle != null) {
                                    // Unlike the news card binding, the root LinearLayout is
                                    // passed only once.
                                    val binding = TvItemFeedCardLiveBinding(
                                        layout,
                                        image,
                                        imageContainer,
                                        imageSecond,
                                        info,
                                        textSubtitle1,
                                        textSubtitle2,
                                        textTitle,
                                    )
                                    return LiveCardViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with id still set to that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun bindItem(viewHolder: Presenter.ViewHolder, item: Any) {
        viewHolder as LiveCardViewHolder
        // Items must be LiveCard; any other type fails the cast.
        val liveCard = item as LiveCard

        val binding = viewHolder.binding
        binding.captionText.text = liveCard.channelName

        binding.titleText.text = liveCard.currentProgramTitle
        binding.subtitleText.text = liveCard.nextProgramTitle

        // images
        imageLoader.loadSumoImageUrl(
            view = binding.image,
            sumoImageUrl = SumoImageUrl(liveCard.imageBranded, "list"),
            cornerRadius = selectedCornerRadius,
        )
        imageLoader.loadSumoImageUrl(
            view = binding.imageSecond,
            sumoImageUrl = SumoImageUrl(liveCard.imageClean, "list"),
            cornerRadius = selectedCornerRadius,
        )

    }
}
