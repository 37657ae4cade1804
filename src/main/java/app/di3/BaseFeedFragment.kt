/*
 * Base for the TV feed screens: a leanback vertical grid whose items come from the subclass's
 * presenter and whose clicks reach onItemClicked typed as T. onCreate builds a ten-column grid
 * presenter and the adapter, onCreateView captures the grid view, and onViewCreated sets its
 * spacing, alignment and listeners, so the grid exists only between onCreateView and
 * onDestroyView. GridStateController is handed out as the playback controller and changes
 * scrolling, layout and visibility through the fragment's gridView. A disableAnimation call made
 * while there is no grid is held in pendingScrollReset and applied in onCreateView. The selection
 * listener keeps a weak reference to the last selected CardCallback holder and calls onRefresh on
 * it when the selection moves or the fragment stops.
 */
package app.di3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.n0_2
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.CardCallback
import app.ui5.ContentMapper as PlaybackController
import app.ui5.PlaybackControllerProvider
import app.presentation.UiHelpers
import app.refresh.RefreshListener
import valdelio.ValdeLio
import no.amedia.direktesport.R
import recycler.impression.SingleRecyclerImpressionTracker
import java.lang.ref.WeakReference

abstract class BaseFeedFragment<T> : VerticalGridSupportFragment(), PlaybackControllerProvider, RefreshListener {

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * One controller per fragment; it reads gridView on every call instead of holding it, so after
     * onDestroyView its methods do nothing, except that disableAnimation sets the pending flag.
     */
    private val gridController = GridStateController(this)

    /**
     * Internal because ColumnCountUpdater reads it to work out the column count; lazy, so the
     * first read must happen once the fragment has resources.
     */
    internal val horizontalSpacing by lazy {
        resources.getDimension(R.dimen.tv_feed_horizontal_spacing).toInt()
    }

    private val verticalSpacing by lazy {
        resources.getDimension(R.dimen.tv_feed_vertical_spacing).toInt()
    }

    /**
     * Pixel offset of the grid's alignment keyline, used as-is because the percentage offset is
     * disabled in onViewCreated.
     */
    private val windowOffset by lazy {
        resources.getDimension(R.dimen.tv_feed_margin_top).toInt()
    }

    lateinit var valdeLio: ValdeLio

    private var adapter: androidx.leanback.widget.b_2? = null

    /**
     * Set when disableAnimation runs with no grid view; consumed by the next onCreateView.
     */
    private var pendingScrollReset: Boolean = false

    /**
     * Present only from onCreateView until onDestroyView; a JvmField so GridStateController and
     * the runnables in this package read it directly, and each of them must handle null.
     */
    @JvmField
    internal var gridView: VerticalGridView? = null

    /**
     * Weak, so a card holder the grid discards is not kept alive just because it was the last one
     * selected.
     */
    private var playerRef: WeakReference<CardCallback>? = null

    protected var backgroundManager: androidx.leanback.app.b_2? = null

    @JvmField
    protected var feedViewModel: UiHelpers? = null

    protected var impressionTracker: SingleRecyclerImpressionTracker? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        backgroundManager = androidx.leanback.app.b_2.b(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valdeLio is lateinit and must be set before this point.
        valdeLio.initViewModel(this, false)
        // The fragment hands the presenter its own selection listener and its click listener.
        gridPresenter = VerticalGridPresenter().apply {
            // Starting column count; ColumnCountUpdater may lower it later but caps it at ten.
            numberOfColumns = 10
            shadowEnabled = false
            enableChildRoundedCorners(false)
        }
        adapter = androidx.leanback.widget.b_2(createPresenter())
        setAdapter(adapter)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        view.id = R.id.container_list
        gridView = view.findViewById(R.id.browse_grid)
        // A disable request made before the view existed is applied now; if the grid is still
        // missing, the flag is set again so the request waits for a later view.
        if (pendingScrollReset) {
            pendingScrollReset = false
            gridView?.let { grid: VerticalGridView ->
                grid.setAnimateChildLayout(false)
                gridView?.setScrollEnabled(false)
            }
                ?:
                run {
                    pendingScrollReset = true
                }
        }
        return view
    }

    final override fun onDestroy() {
        valdeLio.release()
        super.onDestroy()
    }

    final override fun onDestroyView() {
        // The tracker is unregistered and the grid dropped before super, so controller calls
        // arriving after this point find no grid.
        impressionTracker?.unregister()
        gridView = null
        super.onDestroyView()
    }

    final override fun getPlaybackController(): PlaybackController {
        return gridController
    }

    final override fun onRefreshRequested() {
        // onRefresh runs later on the grid's main thread; with no grid view the request is
        // dropped.
        gridView?.post(::onRefresh)
    }

    final override fun onStart() {
        super.onStart()
        // Tracking resumes only once the feed has loaded; in any other state it stays as onStop
        // left it.
        if (getFeedState() is ContentState.Success<*>) {
            impressionTracker?.enabled = true
        }
        backgroundManager?.f(
            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.background)
        )
    }

    final override fun onStop() {
        // The last selected card is given onRefresh before tracking stops, even if the selection
        // never moves again.
        playerRef?.get()?.onRefresh()
        impressionTracker?.enabled = false
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment's root view is not a ViewGroup.
        progressBarManager.setRootView(view as ViewGroup)
        gridView?.apply {
            clipChildren = false
            // With a 0% item offset and the window percentage disabled, the focused item's top
            // edge is aligned to a keyline windowOffset pixels from the grid's top, under the
            // high-edge alignment rule.
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset = windowOffset
            setHorizontalSpacing(horizontalSpacing)
            setVerticalSpacing(verticalSpacing)
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
            itemAnimator = null
            updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        titleView?.setPadding(
            resources.getDimension(R.dimen.tv_feed_title_horizontal_margin).toInt(),
            resources.getDimension(R.dimen.tv_feed_title_vertical_margin).toInt(),
            resources.getDimension(R.dimen.tv_feed_title_horizontal_margin).toInt(),
            resources.getDimension(R.dimen.tv_feed_title_vertical_margin).toInt()
        )
        // This replaces any click listener the presenter was given in onCreate.
        onItemViewClickedListener = ItemClickListener()
        setOnItemViewSelectedListener(ItemSelectedListener())
    }

    /**
     * Posts an EndOfListCheck for the last index only when the feed is a success with non-null
     * items: 12 items post index 11, an empty list posts -1, and any other state posts nothing.
     */
    private fun checkedIfEndOfTheListReached() {
        val state = getFeedState()
        var lastPosition: Int? = null
        if (state is ContentState.Success<*>) {
            lastPosition = state.items?.size?.minus(1)
        }
        lastPosition?.let { position: Int ->
            gridView?.post(EndOfListCheck(this, position))
        }
    }

    /**
     * Called once in onCreate to build the adapter.
     */
    abstract fun createPresenter(): Presenter

    /**
     * Read in onStart and on each selection; only ContentState.Success has an effect here.
     */
    abstract fun getFeedState(): ContentState<*>

    open fun onRefresh() {}

    /**
     * Receives each non-null clicked item, cast to T without a check.
     */
    abstract fun onItemClicked(item: T)

    /**
     * suppressLayout and restoreLayout form a pair; restoreLayout also turns animation and
     * scrolling back on, undoing disableAnimation as well.
     */
    class GridStateController(private val fragment: BaseFeedFragment<*>) : PlaybackController() {

        init {
            scalingEnabled = true
        }

        override fun disableAnimation() {
            fragment.gridView?.let { grid: androidx.leanback.widget.BaseGridView ->
                grid.setAnimateChildLayout(false)
                grid.setScrollEnabled(false)
            }
                ?: run { fragment.pendingScrollReset = true }
        }

        override fun suppressLayout() {
            // Keeps off-screen children, stops layout passes and blocks focus search, so key
            // presses cannot move the selection while layout is suppressed.
            fragment.gridView?.let { grid: androidx.leanback.widget.BaseGridView ->
                grid.setPruneChild(false)
                grid.suppressLayout(true)
                grid.setFocusSearchDisabled(true)
            }
        }

        override fun restoreLayout() {
            fragment.gridView?.let { grid: androidx.leanback.widget.BaseGridView ->
                grid.suppressLayout(false)
                grid.setAnimateChildLayout(true)
                grid.setPruneChild(true)
                grid.setFocusSearchDisabled(false)
                grid.setScrollEnabled(true)
            }
        }

        override fun isScrolling(): Boolean {
            // Returns false when there is no grid; any non-idle state, whether dragging or
            // settling, counts as scrolling.
            return fragment.gridView?.let { grid: VerticalGridView ->
                grid.scrollState != RecyclerView.SCROLL_STATE_IDLE
            } ?: false
        }

        // If the field holds something other than a grid view holder, the cast yields null and visibility is
        // left unchanged.
        override fun setChildrenVisible(visible: Boolean) {
            // The grid view holder is not exposed by the base fragment, so it is read by reflection.
            val mViewSelectorField = VerticalGridSupportFragment::class.java
                .getDeclaredField("mGridViewHolder")
            mViewSelectorField.isAccessible = true
            val mViewSelector = mViewSelectorField.get(fragment) as? VerticalGridPresenter.ViewHolder
            mViewSelector?.let { selector: VerticalGridPresenter.ViewHolder ->
                checkNotNull(fragment.gridPresenter)
                // INVISIBLE rather than GONE, so hidden children keep their space.
                selector.gridView.setChildrenVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
            }
        }

        override fun release() {
        }

        override fun resetScroll() {
        }
    }

    /**
     * Null items are ignored; the cast to T is unchecked, so an item of another type fails only
     * where the subclass uses it as its concrete type.
     */
    inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            item?.let { clicked: Any ->
                @Suppress("UNCHECKED_CAST")
                onItemClicked(clicked as T)
            }
        }
    }

    inner class ItemSelectedListener : n0_2 {
        override fun a(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            row: RowPresenter.ViewHolder?,
            rowViewHolder: Any?
        ) {
            // Only a non-null selection acts: the end-of-list check is posted, the previous card
            // gets onRefresh, and only then does a CardCallback holder get onItemSelected, so
            // reselecting the same card refreshes it first and then selects it again.
            item?.let {
                checkedIfEndOfTheListReached()

                playerRef?.get()?.let { player: CardCallback ->
                    player.onRefresh()
                }
                // Cleared so that selecting a holder that is not a CardCallback leaves no stale
                // card for onStop or the next selection to refresh.
                playerRef = null
                if (itemViewHolder is CardCallback) {
                    playerRef = WeakReference<CardCallback>(itemViewHolder)
                    itemViewHolder.onItemSelected(valdeLio)
                }
            }
        }
    }
}
