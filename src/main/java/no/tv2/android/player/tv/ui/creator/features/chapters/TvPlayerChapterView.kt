/*
 * Shows a vertical, fading-in list of chapter cards for the TV player. setChapters wraps the cards
 * in a Feed and calls setup, which stores the feed's metrics and builds a ChapterPresenter. It
 * then feeds the cards through an ArrayObjectAdapter and an ItemBridgeAdapter into the bound
 * recycler view. Each card view the presenter creates gets a focus listener and a click handler. A
 * click records metrics from the shared provider and reports the card and its position to the
 * ChapterListener.
 */
package no.tv2.android.player.tv.ui.creator.features.chapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.chapters2.ChapterFocusListener
import app.content5.Feed
import app.content5.FeedCard
import app.feed.ui.NewsCardPresenter
import app.presentation.UiHelpers
import databinding.ChapterListBinding
import no.amedia.direktesport.R
import recycler.impression.SharedFeedMetricsProvider

@SuppressLint("ViewConstructor")
class TvPlayerChapterView(
    context: Context,
    val uiHelpers: UiHelpers,
    val listener: ChapterListener
) : LinearLayout(context) {

    /**
     * Starts GONE so that setup and show can fade it in.
     */
    init {
        clipChildren = false
        orientation = VERTICAL
        gravity = Gravity.CENTER
        visibility = GONE
        nextFocusUpId = R.id.player_controls_button_layout
    }

    private val binding: ChapterListBinding by lazy { ChapterListBinding.inflate(LayoutInflater.from(context), this) }

    internal val singleFeedMetricsProvider: SharedFeedMetricsProvider = SharedFeedMetricsProvider()
    /**
     * Replaced on every setup; reading it before setChapters has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: ChapterPresenter

    /**
     * Each call builds a new presenter and new adapters, so the old list is dropped rather than
     * merged.
     */
    private fun setup(feed: Feed) {
        singleFeedMetricsProvider.feedMetrics = feed.metrics
        presenter = ChapterPresenter(this, feed, context, uiHelpers)
        val listAdapter = ArrayObjectAdapter(presenter).apply {
            addAll(ChapterPresenter.INITIAL_VALUE, feed.cards)
        }
        val bridgeAdapter = ItemBridgeAdapter(listAdapter)

        binding.recyclerView.apply {
            setHasFixedSize(false)
            adapter = bridgeAdapter
            FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, 1, false)
        }

        // Fades in over 400 ms from fully transparent. The recycler view's descendantFocusability
        // becomes FOCUS_AFTER_DESCENDANTS only when the fade ends. If the view is already visible,
        // neither happens.
        if (visibility != VISIBLE) {
            alpha = 0F
            visibility = VISIBLE
            animate()
                .setDuration(400)
                .alpha(1.0f)
                .withEndAction {
                    binding.recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                }.start()
        }
    }

    /**
     * Uses the same 400 ms fade as setup but leaves focusability alone; does nothing when the view
     * is already visible.
     */
    fun show() {
        if (visibility != VISIBLE) {
            alpha = 0F
            visibility = VISIBLE
            animate().setDuration(400).alpha(1.0f).start()
        }
    }

    fun setChapters(cards: ArrayList<FeedCard>) {
        setup(Feed("", "", cards))
        show()
    }

    interface ChapterListener {
        fun onChapterSelected(currentListPosition: Int, chapter: FeedCard)
        fun onChapterFocused(chapter: FeedCard)
    }

    class ChapterPresenter(
        private val view: TvPlayerChapterView,
        private val feed: Feed,
        context: Context,
        uiHelpers: UiHelpers
    ) : NewsCardPresenter(context, uiHelpers) {

        companion object {
            const val INITIAL_VALUE = 0
        }

        /**
         * The listeners read the holder's bound item at click time, so a recycled holder reports
         * the card it currently shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val viewHolder = super.onCreateViewHolder(parent)

            viewHolder.view.onFocusChangeListener = ChapterFocusListener(viewHolder, view, feed)
            viewHolder.view.setOnClickListener {
                // A click on a card with no item bound is ignored. The click is tracked only when
                // the feed has metrics; the listener is told either way.
                val card = (viewHolder as? NewsCardPresenter.NewsCardViewHolder)?.item ?: return@setOnClickListener
                view.singleFeedMetricsProvider.feedMetrics?.let { metrics ->
                    view.uiHelpers.feedMetricsTracker.trackCardSecondary(card.cardMetrics, metrics)
                }
                // indexOf gives the position of the first equal card in the feed, or -1 if none
                // matches.
                view.listener.onChapterSelected(feed.cards.indexOf(card), card)
            }

            return viewHolder
        }
    }
}
