package app.di3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.m0_2
import androidx.leanback.widget.n0_2
import androidx.leanback.widget.n1_2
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

abstract class BaseFeedFragment<T> : androidx.leanback.app.i_2(), PlaybackControllerProvider, RefreshListener {

    companion object {
        const val NO_FLAGS = 0
    }

    private val gridController = GridStateController(this)

    internal val horizontalSpacing by lazy {
        S0().getDimension(R.dimen.tv_feed_horizontal_spacing).toInt()
    }

    private val verticalSpacing by lazy {
        S0().getDimension(R.dimen.tv_feed_vertical_spacing).toInt()
    }

    private val windowOffset by lazy {
        S0().getDimension(R.dimen.tv_feed_margin_top).toInt()
    }

    lateinit var valdeLio: ValdeLio

    private var adapter: androidx.leanback.widget.b_2? = null

    private var pendingScrollReset: Boolean = false

    internal var gridView: VerticalGridView? = null

    private var playerRef: WeakReference<CardCallback>? = null

    protected var backgroundManager: androidx.leanback.app.b_2? = null

    protected var feedViewModel: UiHelpers? = null

    protected var impressionTracker: SingleRecyclerImpressionTracker? = null

    override fun e1(context: Context) {
        super.e1(context)

        backgroundManager = androidx.leanback.app.b_2.b(activity)
    }

    override fun f1(savedInstanceState: Bundle?) {
        super.f1(savedInstanceState)
        // valdeLio is lateinit and must be set before this point.
        valdeLio.initViewModel(this, false)
        J0 = n1_2().apply {
            c = 10
            f = false
            j = false
        }
        J0?.h = Q0
        M0?.let { t: m0_2 ->
            J0?.i = t
        }
        adapter = androidx.leanback.widget.b_2(createPresenter())
        J1(adapter)
    }

    final override fun h1(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.h1(inflater, container, savedInstanceState)
        view.id = R.id.container_list
        gridView = view.findViewById(R.id.browse_grid)
        // A disable request made while no grid existed is applied here, once. If the grid is still
        // missing, the flag is set again so the next view creation retries.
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

    final override fun i1() {
        valdeLio.release()
        E = true
    }

    final override fun j1() {
        impressionTracker?.unregister()
        super.j1()
    }

    final override fun getPlaybackController(): PlaybackController {
        return gridController
    }

    final override fun onRefreshRequested() {
        // With no grid view, the refresh request is dropped.
        gridView?.post(::onRefresh)
    }

    final override fun u1() {
        super.u1()
        // Impressions are counted only while the feed shows content. v1 turns counting off again.
        if (getFeedState() is ContentState.Success<*>) {
            impressionTracker?.setEnabled(true)
        }
        backgroundManager?.f(
            g0.a_2.c_2.a(requireContext(), R.color.background)
        )
    }

    final override fun v1() {
        // Like a selection change, the last selected card gets onRefresh when this runs.
        playerRef?.get()?.onRefresh()
        impressionTracker?.setEnabled(false)
        E = true
    }

    override fun w1(view: View, savedInstanceState: Bundle?) {
        super.w1(view, savedInstanceState)

        H0.b = view as ViewGroup
        gridView?.apply {
            clipChildren = false
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffset = windowOffset
            setHorizontalSpacing(horizontalSpacing)
            setVerticalSpacing(verticalSpacing)
            windowAlignmentOffsetPercent = BaseGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED
            windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
            itemAnimator = null
            updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        Z.setPadding(
            S0().getDimension(R.dimen.tv_feed_title_horizontal_margin).toInt(),
            S0().getDimension(R.dimen.tv_feed_title_vertical_margin).toInt(),
            S0().getDimension(R.dimen.tv_feed_title_horizontal_margin).toInt(),
            S0().getDimension(R.dimen.tv_feed_title_vertical_margin).toInt()
        )
        // `!!` cannot fail here because M0 was just assigned. This replaces any listener given to
        // J0 in f1.
        M0 = ItemClickListener()
        J0?.i = M0!!
        L0 = ItemSelectedListener()
    }

    /**
     * Only a Success state with non-null items yields an index. For example, 20 items give
     * position 19, and an empty list gives -1, which is still posted.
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

    abstract fun createPresenter(): Presenter

    abstract fun getFeedState(): ContentState<*>

    open fun onRefresh() {}

    abstract fun onItemClicked(item: T)

    /**
     * Applies playback requests to the fragment's grid. Every method does nothing while gridView
     * is null, except disableAnimation, which records the request for h1.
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

        // Children are kept and layout and focus search are stopped. restoreLayout undoes these
        // and also re-enables animation and scrolling.
        override fun suppressLayout() {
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
            return fragment.gridView?.let { grid: VerticalGridView ->
                grid.scrollState != RecyclerView.SCROLL_STATE_IDLE
            } ?: false
        }

        // If the field holds something other than n1_2.b_2, the cast yields null and visibility is
        // left unchanged.
        override fun setChildrenVisible(visible: Boolean) {
            // The grid view holder is not exposed by the base fragment, so it is read by reflection.
            val mViewSelectorField = androidx.leanback.app.i_2::class.java
                .getDeclaredField("K0")
            mViewSelectorField.isAccessible = true
            val mViewSelector = mViewSelectorField.get(fragment) as? n1_2.b_2
            mViewSelector?.let { selector: n1_2.b_2 ->
                checkNotNull(fragment.J0)
                selector.d.setChildrenVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
            }
        }

        override fun release() {
        }

        override fun resetScroll() {
        }
    }

    inner class ItemClickListener : m0_2 {
        override fun a(
            itemViewHolder: Presenter.ViewHolder,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            // Null items are ignored. The cast is unchecked, so an item of the wrong type fails
            // only where onItemClicked uses it as T.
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
            // Each selection first calls onRefresh on the previously selected card and clears the
            // reference, so at most one card is tracked. The weak reference keeps a recycled
            // holder from being held alive.
            item?.let {
                checkedIfEndOfTheListReached()

                playerRef?.get()?.let { player: CardCallback ->
                    player.onRefresh()
                }
                playerRef = null
                if (itemViewHolder is CardCallback) {
                    playerRef = WeakReference<CardCallback>(itemViewHolder)
                    itemViewHolder.onItemSelected(valdeLio)
                }
            }
        }
    }
}
