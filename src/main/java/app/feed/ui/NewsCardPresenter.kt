/*
 * Leanback presenter for news cards that binds the title, image, labels and a live progress
 * indicator to each card. createViewHolder inflates the layout and checks every required child
 * before it builds the binding. bindItem fills the binding and shows progress only when the card's
 * chapter id matches the presenter's current playback chapter. Progress and the playback chapter
 * are held on the presenter, so every holder that shows progress reads the same values. The
 * attach, detach and unbind hooks manage focus listeners, animations and the list of attached
 * holders.
 */
package app.feed.ui

import android.content.Context
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.Presenter
import app.bindings.TvItemFeedNewsCardBinding
import app.content5.FeedCard
import app.feed.CardViewBinder
import app.feed.LabelViewBinder
import app.presentation.UiHelpers
import views.ViewFinder
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import media.chapter.Chapter
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.customview.LabelView
import no.tv2.android.domain.entities.CardMetrics
import no.tv2.android.lib.commonui.Tv2TextView
import recycler.impression.CardMetricsSupplier

open class NewsCardPresenter(
    context: Context,
    private val uiHelpers: UiHelpers,
) : FeedCardPresenter(context) {

    protected val inflater = LayoutInflater.from(context)
    private val holders = ArrayList<NewsCardViewHolder>()
    /**
     * Value passed to showProgress for the matching card; it is converted to Int when shown.
     */
    private var progress = 0.0f
    private var labelTravel = 0.0f
    /**
     * Chapter whose progress is shown; while it is null, every card hides progress.
     */
    private var playbackState: Chapter? = null

    override fun createViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = inflater.inflate(R.layout.tv_item_feed_news_card, parent, false)
        val layout = view as ConstraintLayout
        // id of the first required view that is missing
        var id = de.ixravan.mobile.R.id.image
        val image = ViewFinder.findChildViewById(de.ixravan.mobile.R.id.image, view) as ImageView?
        if (image != null) {
            id = R.id.image_container
            // The image container is checked for presence but is not passed to the binding.
            if ((ViewFinder.findChildViewById(R.id.image_container, view) as FrameLayout?) != null) {
                id = R.id.inner_container
                val innerContainer = ViewFinder.findChildViewById(R.id.inner_container, view) as ConstraintLayout?
                if (innerContainer != null) {
                    id = R.id.label_view
                    val labelView = ViewFinder.findChildViewById(R.id.label_view, view) as LabelView?
                    if (labelView != null) {
                        id = R.id.progress
                        val progressBar = ViewFinder.findChildViewById(R.id.progress, view) as ProgressBar?
                        if (progressBar != null) {
                            id = R.id.text_progress
                            val textProgress = ViewFinder.findChildViewById(R.id.text_progress, view) as Tv2TextView?
                            if (textProgress != null) {
                                id = R.id.text_title
                                val textTitle = ViewFinder.findChildViewById(R.id.text_title, view) as Tv2TextView?
                                if (textTitle != null) {
                                    val binding = TvItemFeedNewsCardBinding(
                                        layout,
                                        layout,
                                        image,
                                        innerContainer,
                                        labelView,
                                        progressBar,
                                        textProgress,
                                        textTitle,
                                    )
                                    return NewsCardViewHolder(binding)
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
        val holder = viewHolder as NewsCardViewHolder
        val card = item as FeedCard
        holder.item = card

        val binding = holder.binding

        val style = card.feedStyle

        // update live progress
        val playbackState = playbackState
        // For example, with playbackState.id 42 only a card whose getChapterIdAsLong() returns 42
        // shows progress. Every other card, and every card while playbackState is null, hides it,
        // which also resets recycled holders.
        if (playbackState != null && playbackState.id == card.getChapterIdAsLong()) {
            holder.showProgress(progress)
        } else {
            holder.hideProgress()
        }

        CardViewBinder.bindTitle(binding.textTitle, style.showText, card.title)
        CardViewBinder.renderImage(
            binding.image,
            uiHelpers.imageConfig(),
            card.image,
            true,
            0
        )

        LabelViewBinder.bindLabels(binding.labelView, card.labels, uiHelpers.imageConfig())
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        val holder = viewHolder as? NewsCardViewHolder ?: return
        // Clearing item makes getCardMetrics return null for a holder that no longer shows a card.
        holder.item = null
        holder.cancelAnimation()
    }

    override fun onViewAttachedToWindow(holder: Presenter.ViewHolder?) {
        val cardHolder = holder as? NewsCardViewHolder ?: return
        cardHolder.binding.rootLayout.onFocusChangeListener = cardHolder.focusListener
        holders.add(cardHolder)
    }

    override fun onViewDetachedFromWindow(holder: Presenter.ViewHolder?) {
        super.onViewDetachedFromWindow(holder)
        val cardHolder = holder as? NewsCardViewHolder ?: return
        cardHolder.binding.rootLayout.onFocusChangeListener = null
        cardHolder.cancelAnimation()
        holders.remove(cardHolder)
    }

    inner class NewsCardViewHolder(
        val binding: TvItemFeedNewsCardBinding,
    ) : Presenter.ViewHolder(binding.rootLayout),
        CardMetricsSupplier {

        var item: FeedCard? = null
        var animator: ValueAnimator? = null

        val cornerRadius: Float =
            context.resources.getDimension(R.dimen.item_card_news_rounded_corner)
        val focusListener = NewsFocusListener(this)
        val presenter: NewsCardPresenter get() = this@NewsCardPresenter

        init {
            binding.apply {
                // The outline provider together with clipToOutline clips the inner container's
                // content to the outline that NewsOutlineProvider computes for this holder.
                innerContainer.outlineProvider = NewsOutlineProvider(this@NewsCardViewHolder)
                innerContainer.clipToOutline = true
                rootLayout.apply {
                    tag = this@NewsCardViewHolder
                    isFocusableInTouchMode = true
                    isFocusable = true
                }

                rootLayout.isActivated = true
            }
        }

        override fun getCardMetrics(): CardMetrics? = item?.cardMetrics

        fun cancelAnimation() {
            animator?.cancel()
            animator = null
            binding.cardLayout.translationY = 0.0f
        }

        /**
         * Hides the duration text and binds the bar as hidden with 0.
         */
        fun hideProgress() {
            binding.textProgress.visibility = View.GONE
            CardViewBinder.bindProgress(binding.progress, false, 0)
        }

        fun showProgress(alpha: Float) {
            // Does nothing if playbackState is null; bindItem only calls it when a chapter is set.
            playbackState?.let { chapter ->
                binding.textProgress.visibility = View.VISIBLE
                // The duration is timeEnd minus timeBegin, read as seconds and printed in minutes,
                // so 600 gives 10m, and it is inserted into the short duration string.
                binding.textProgress.text = context.getString(
                    R.string.asset_duration_short,
                    (chapter.timeEnd - chapter.timeBegin).toLong()
                        .toDuration(DurationUnit.SECONDS)
                        .toString(DurationUnit.MINUTES),
                )
                // alpha is truncated toward zero, so 42.9 reaches the progress bar as 42.
                CardViewBinder.bindProgress(binding.progress, true, alpha.toInt())
            }
        }
    }

    companion object
}
