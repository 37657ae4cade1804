/*
 * Shows a scrollable phone list of feeds for a view model that extends the category feeds model,
 * with inline video autoplay through valdeLio and visibility analytics. Arguments read in onCreate
 * initialize the view model, onCreateView builds the list, its adapter, snap helper and analytics
 * helper, and onViewCreated collects the view model and parking flows into the list. Category
 * states replace the adapter's feeds through DiffUtil, while load-more and card-resolution updates
 * are sent as payload notifications to single rows. Click callbacks store a scroll anchor that the
 * next successful state restores. onScreenVisible and onScreenHidden switch the player listener,
 * analytics and visible players on and off, and every method that touches the view returns early
 * while binding is null.
 */
package app.di9

import analytics.NestedRecyclerViewHolder
import analytics.RecyclerViewAnalyticsHelper
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import automotive.AutomotiveController
import base.BaseViewModelFragment as BaseFragment
import databinding.FragmentCategoryFeedsBinding
import lifecycle.launchOnViewLifecycle as observe
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import host.BackgroundColorProvider
import host.TopInsetListener
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.content5.Feed
import app.content5.FeedCard
import app.content5.FeedMetrics
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.phone.adapter.CategoryFeedsAdapter
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.phone.customview.DelayedProgressBar
import no.tv2.android.ui.phone.customview.VerticalRecyclerView
import phone.MainUiWidgets
import episodes.PlaybackHost
import valdelio.ValdeLio
import resources.ResourcesHelper
import tvfragments.ScrollableToTop as ScrollToTopTarget
import snap.ItemSnapHelper
import time.TimeProvider
import app.feeds.CategoryFeedsViewModel as BaseFeedsViewModel
import app.feeds.CategoryState
import app.feeds.ChangedFeedCards as FeedCardsChanged
import app.feeds.FeedLoadMoreUpdate as LoadMoreUpdate

/**
 * Subclasses choose the concrete view model type and can override onEmptyStateChanged; the
 * lifecycle and listener methods are final.
 */
abstract class BasePhoneFeedsFragment<ViewModel : BaseFeedsViewModel> :
    BaseFragment<ViewModel>(),
    CategoryFeedsAdapter.CategoryFeedsListener,
    ScrollToTopTarget,
    BackgroundColorProvider,
    ValdeLio.Listener,
    TopInsetListener {

    /**
     * onCreate already calls valdeLio and viewModel, so these fields have to be injected before it
     * runs.
     */
    @Inject lateinit var displayErrorHelper: DisplayErrorHelper
    @Inject lateinit var uiHelpers: UiHelpers
    @Inject lateinit var valdeLio: ValdeLio

    @Inject lateinit var automotiveController: AutomotiveController
    @Inject lateinit var resourcesHelper: ResourcesHelper

    /**
     * Non-null from the end of onCreateView until onDestroyView, so every view-touching method
     * checks it first.
     */
    var binding: FragmentCategoryFeedsBinding? = null

    /**
     * Set in onAttach by casting the activity, so a host activity that does not implement
     * MainUiWidgets throws ClassCastException there.
     */
    private var mainUiWidgets: MainUiWidgets? = null
    /**
     * Created by the first onCreateView and kept when the view is recreated, so the feed list
     * survives; several methods dereference it with !! on the assumption that a view has been
     * created.
     */
    private var adapter: CategoryFeedsAdapter? = null
    /**
     * Replaced on each onCreateView; updateAutoPlayState clears its hasActiveItem flag when no
     * visible row is playing.
     */
    private lateinit var itemSnapHelper: ItemSnapHelper
    /**
     * Created in onCreateView and released in onDestroy, so onDestroy throws
     * UninitializedPropertyAccessException if no view was ever created.
     */
    private lateinit var recyclerViewAnalyticsHelper: RecyclerViewAnalyticsHelper

    /**
     * When true, the top padding is 0 instead of inset plus action bar height.
     */
    private var externalDataSource: Boolean = false
    /**
     * Prefix for the fragment result keys "<key>_external_data" and "<key>_asset_click"; null
     * turns both off.
     */
    private var feedsResultKey: String? = null
    /**
     * Null until the first onCreateView, and onConfigurationChanged ignores changes while it is
     * null.
     */
    private var lastOrientation: Int? = null
    /**
     * 0 means no anchor is pending, so a feed whose id is 0 can never be restored as an anchor.
     */
    private var pendingAnchorId: Long = 0
    /**
     * Pixel distance from the list's top edge to the anchor row's top, without its top margin and
     * translation.
     */
    private var anchorOffset: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainUiWidgets = activity as MainUiWidgets
        // The adapter outlives the view, so it is attached again here and cleared in onDestroyView.
        adapter?.let { binding?.listVertical?.adapter = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        valdeLio.initViewModel(this, false, false)
        val args = requireArguments()
        val url = args.getString("url")
        // Missing category or anchor ids become empty strings, while a missing url stays null.
        val categoryId = args.getString("category_id", "")
        val anchorId = args.getString("anchor_id", "")
        val noCache = args.getBoolean("no_cache")
        externalDataSource = args.getBoolean("external_data_source", false)
        feedsResultKey = args.getString("feeds_result_key")
        viewModel.initialize(url, categoryId, anchorId, noCache, externalDataSource)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records the orientation the view was built for, so onConfigurationChanged can react only
        // to real orientation changes.
        lastOrientation = requireContext().resources.configuration.orientation

        val view = inflater.inflate(R.layout.fragment_category_feeds, container, false)
        // Each required child is looked up by hand and the call fails with its resource name if
        // the layout lacks it.
        val recyclerView = view.findViewById<VerticalRecyclerView>(R.id.list_vertical)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.list_vertical))
            )
        val progressBar = view.findViewById<DelayedProgressBar>(R.id.progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progress_bar))
            )
        val textEmpty = view.findViewById<Tv2TextView>(R.id.text_empty)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_empty))
            )

        // The layout root must be a FrameLayout, otherwise this cast throws ClassCastException.
        val frontFeedsBinding = FragmentCategoryFeedsBinding(view as FrameLayout, recyclerView, progressBar, textEmpty)

        view.setBackgroundResource(R.color.background)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.itemAnimator = FeedItemAnimator()
        // Each row attached to the window triggers updateAutoPlayState, so rows scrolled in can
        // start playback.
        recyclerView.addOnChildAttachStateChangeListener(scrollListener)
        // Both scroll state changes and scroll deltas re-evaluate autoplay and ask visible
        // playback rows to show their overlay if needed.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                updateScrollProgress()
                notifyFeedHolderScroll()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollProgress()
                notifyFeedHolderScroll()
            }
        })

        // Registered with the view lifecycle owner, so the listener ends with the view and is
        // registered again for each new view.
        feedsResultKey?.let {
            parentFragmentManager.setFragmentResultListener("${it}_external_data", viewLifecycleOwner) { _, bundle ->
                viewModel.updateExternalData(bundle)
            }
        }

        recyclerViewAnalyticsHelper =
            RecyclerViewAnalyticsHelper(
                recyclerView = recyclerView,
                feedVisibilityTracker = uiHelpers.feedMetricsTracker,
                innerRecyclerViewFinder = InnerRecyclerViewFinder(),
                timeProvider = TimeProvider(),
                feedMetricsProvider = object : RecyclerViewAnalyticsHelper.FeedMetricsProvider {
                    override fun getFeedMetrics(
                        parentRecyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder
                    ): FeedMetrics {
                        // Maps a row to its feed by the holder's binding adapter position in the
                        // shared adapter.
                        return adapter!!.getFeed(viewHolder.bindingAdapterPosition).metrics
                    }
                },
            )

        // The adapter is built only once, and cardListener reads viewModel.resolvingCard again
        // each time it is invoked.
        if (adapter == null) {
            adapter =
                CategoryFeedsAdapter(
                    context = requireContext(),
                    feedConfig = uiHelpers,
                    categoryFeedsListener = this,
                    resourcesHelper = resourcesHelper,
                    cardListener = { viewModel.resolvingCard },
                )
        }
        recyclerView.adapter = adapter

        // A new snap helper is attached to each new RecyclerView, since the old one belonged to
        // the destroyed view.
        itemSnapHelper = ItemSnapHelper()
        itemSnapHelper.attachToRecyclerView(recyclerView)

        // The binding is published last, after the list is fully configured.
        binding = frontFeedsBinding
        return view
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The padding stays 0 for an external data source, so content starts at the top edge.
        var topPadding = 0
        if (!externalDataSource) {
            val actionBarSize =
                requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    .run {
                        // getDimensionPixelSize returns -1 when the theme lacks actionBarSize, and
                        // recycle returns the TypedArray to the pool.
                        val size = getDimensionPixelSize(0, -1)
                        recycle()
                        size
                    }
            // Example: a top inset of 24 px and an action bar of 56 px give a top padding of 80
            // px.
            topPadding = (mainUiWidgets?.topInset() ?: 0) + actionBarSize
        }
        view.setPadding(
            view.paddingLeft,
            topPadding,
            view.paddingRight,
            view.paddingBottom,
        )

        // Each flow is started with launchIn in the scope that observe provides, so the four
        // collectors run side by side in that scope.
        observe {
            viewModel.categoryStateFlow.onEach { observeCategoryState(it) }.launchIn(this)
            // Each emitted feed is wrapped together with its own cards, and the adapter receives
            // this object as the row payload.
            viewModel.loadMoreUpdates.onEach { observeLoadMoreUpdate(LoadMoreUpdate(it, it.cards)) }.launchIn(this)
            viewModel.resolvingFlow.onEach { observeFeedCardChanged(it) }.launchIn(this)
            automotiveController
                .isParked()
                .onEach { observeIsParked(it) }
                .launchIn(this)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Runs after onDestroyView, so only the last analytics helper and the player are released
        // here.
        recyclerViewAnalyticsHelper.release()
        valdeLio.release()
    }

    /**
     * Resumes the view model, takes over player callbacks, shows the player controls if present
     * and turns on analytics.
     */
    final override fun onScreenVisible() {
        viewModel.onResume()
        valdeLio.listener = this
        playerControls()?.show()
        recyclerViewAnalyticsHelper.setEnabled(true)

        binding?.let {
            // Posted so autoplay is evaluated after the list has laid out its current rows.
            it.listVertical.post { updateAutoPlayState() }
        }
    }

    final override fun onScreenHidden() {
        viewModel.onPause()
        valdeLio.listener = null
        recyclerViewAnalyticsHelper.setEnabled(false)
        // Selected and pending ids are cleared so nothing carries over to the next time the screen
        // is shown.
        adapter?.run {
            selectedIds.clear()
            pendingIds.clear()
        }

        val b = binding ?: return
        val lm = b.listVertical.layoutManager as LinearLayoutManager
        // With no visible rows both positions are NO_POSITION (-1), so the loop runs once for -1,
        // finds no holder and releases nothing.
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            (b.listVertical.findViewHolderForAdapterPosition(i) as? PlaybackHost)?.release()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The child listener and adapter are detached because the adapter outlives this
        // RecyclerView.
        binding?.listVertical?.removeOnChildAttachStateChangeListener(scrollListener)
        binding?.listVertical?.adapter = null
        binding = null
    }

    final override fun onDetach() {
        super.onDetach()
        mainUiWidgets = null
        adapter?.let { binding?.listVertical?.adapter = null }
    }

    final override fun onCardClicked(card: FeedCard, feedType: Feed.FeedType, anchorId: Long) {
        // The view model handles the click first, then a parent listening on the result key
        // receives the card.
        viewModel.onCardClicked(card)

        feedsResultKey?.let {
            // bundleOf throws IllegalArgumentException if the card is of a type a Bundle cannot
            // store.
            parentFragmentManager.setFragmentResult(
                "${it}_asset_click",
                bundleOf("card" to card),
            )
        }
        rememberScrollAnchor(anchorId)
    }

    final override fun onFeedHeaderClicked(feed: Feed) {
        // Header and action clicks do the same work and anchor on the feed's hashKey.
        viewModel.openFeed(feed)
        rememberScrollAnchor(feed.hashKey)
    }

    final override fun onFeedActionClicked(feed: Feed) {
        viewModel.openFeed(feed)
        rememberScrollAnchor(feed.hashKey)
    }

    final override fun onFavoriteClicked(card: FeedCard, anchorId: Long) {
        val vm = viewModel
        // A card without a favoriteItem changes no favorites, but the anchor is still recorded.
        card.favoriteItem?.let { vm.favorites.addOrRemove(it) }
        rememberScrollAnchor(anchorId)
    }

    final override fun scrollToTop() {
        binding?.listVertical?.scrollToPosition(0)
        // Clearing the anchor stops the next Success state from scrolling back to the old
        // position.
        pendingAnchorId = 0L
    }

    final override fun onContentShown() {
        // Resets playback on the rows at the visible layout positions.
        notifyVisibleFeedHolders()
    }

    final override fun onContentUpdated() {
        notifyVisibleFeedHolders()
    }

    final override fun onTopInsetChanged(top: Int) {
        // Uses the same padding formula as onViewCreated, but with the inset passed in.
        val rootView = view ?: return
        val newPaddingTop = if (externalDataSource) {
            0
        } else {
            val actionBarSize =
                requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                    .run {
                        val size = getDimensionPixelSize(0, -1)
                        recycle()
                        size
                    }
            actionBarSize + top
        }
        rootView.setPadding(rootView.paddingLeft, newPaddingTop, rootView.paddingRight, rootView.paddingBottom)
    }

    /**
     * Called with true for an empty, non-downloadable result and false for a non-empty one; an
     * empty downloadable result shows the empty text instead and does not call it.
     */
    open fun onEmptyStateChanged(scrollIntoView: Boolean) {
    }

    final override fun backgroundColor(): Int = requireContext().getColor(R.color.background)

    // Remembers the feed and its on-screen offset so the list can be restored after a reload
    fun rememberScrollAnchor(feedPosition: Long) {
        val b = binding ?: return
        val location = IntArray(2)
        // If the feed's row is not laid out, holder is null and the method returns, keeping any
        // earlier anchor.
        val holder = b.listVertical.findViewHolderForAdapterPosition(adapter!!.indexOfFeedId(feedPosition))
        val view = holder?.itemView ?: return

        view.getLocationOnScreen(location)
        val rvP = IntArray(2)
        b.listVertical.getLocationOnScreen(rvP)
        // Example: a row at screen y 900 in a list at screen y 300 is 600 px below the list top.
        val rvTop = location[1] - rvP[1]

        val margins =
            (view.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.topMargin
                ?: 0
        // Continuing the example, a top margin of 16 and no translation give an offset of 584,
        // which scrollToPositionWithOffset later uses as the row's distance from the list top.
        val left = rvTop - margins - view.translationY.toInt()
        pendingAnchorId = feedPosition
        anchorOffset = left
    }

    private fun notifyVisibleFeedHolders() {
        val b = binding ?: return
        val lm = b.listVertical.layoutManager as LinearLayoutManager
        // Uses layout positions, which can differ from adapter positions while changes are
        // pending.
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            (b.listVertical.findViewHolderForLayoutPosition(i) as? PlaybackHost)?.reset()
        }
    }

    private fun notifyFeedHolderScroll() {
        val b = binding ?: return
        val lm = b.listVertical.layoutManager as LinearLayoutManager
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            (b.listVertical.findViewHolderForAdapterPosition(i) as? PlaybackHost)?.showOverlayIfNeeded()
        }
    }

    /**
     * A visible row counts as active when it is attached; it receives the player if its player is
     * not ready yet. A detached row with a ready player is released.
     */
    fun updateAutoPlayState() {
        val b = binding ?: return
        val lm = b.listVertical.layoutManager as LinearLayoutManager

        var foundVisibleViewHolder = false
        for (i in lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()) {
            val autoPlayItem = b.listVertical.findViewHolderForLayoutPosition(i) as? PlaybackHost
            val isActive = when {
                autoPlayItem == null -> false
                autoPlayItem.isAttached() -> {
                    if (!autoPlayItem.isPlayerReady()) {
                        autoPlayItem.attachPlayer(valdeLio)
                    }
                    true
                }
                autoPlayItem.isPlayerReady() -> {
                    autoPlayItem.release()
                    false
                }
                else -> false
            }
            if (isActive) {
                foundVisibleViewHolder = true
            }
        }

        // With no active row among the visible ones, the snap helper is told it has no active
        // item.
        if (!foundVisibleViewHolder) {
            itemSnapHelper.hasActiveItem = false
        }
    }

    private fun updateScrollProgress() {
        val playerControls = playerControls()
        // Autoplay is re-evaluated on scroll only while the fragment is visible and player
        // controls exist.
        if (isVisible && playerControls != null) {
            updateAutoPlayState()
        }
    }

    private fun observeCategoryState(state: CategoryState) {
        when (state) {
            is CategoryState.Loading -> {
                val frontFeedsBinding = binding ?: return
                // show progress
                val progressBar = frontFeedsBinding.progressBar
                // A dismissed bar is reset, its pending hide is cancelled, and a show is scheduled
                // 400 ms later unless one is already posted.
                if (progressBar.dismissed) {
                    progressBar.startTime = -1L
                    progressBar.dismissed = false
                    progressBar.removeCallbacks(progressBar.delayedHide)
                    if (!progressBar.postedShow) {
                        progressBar.postDelayed(progressBar.delayedShow, 400L)
                        progressBar.postedShow = true
                    }
                }
                // INVISIBLE hides the list but keeps its layout space while the feeds are cleared.
                frontFeedsBinding.listVertical.visibility = View.INVISIBLE // hide content

                val feedsAdapter = adapter!!
                val newFeeds = emptyList<Feed>()
                // Diffing against an empty list removes every current row through normal adapter
                // notifications.
                val diffResult =
                    DiffUtil.calculateDiff(CategoryFeedsAdapter.CategoryFeedsDiffCallback(feedsAdapter.feeds, newFeeds))
                feedsAdapter.feeds = newFeeds
                diffResult.dispatchUpdatesTo(feedsAdapter)
            }
            is CategoryState.Error -> {
                // The first callback retries with refreshPage and the second does nothing.
                displayErrorHelper.displayError(
                    { viewModel.refreshPage() },
                    {},
                    state.messageType,
                )
                binding?.progressBar?.hide()
            }
            is CategoryState.Success -> {
                val frontFeedsBinding = binding ?: return
                frontFeedsBinding.progressBar.hide()

                val feedsAdapter = adapter!!
                // The new feeds replace the old ones through a diff, so rows that did not change
                // keep their holders.
                val cardFeeds = state.carousels
                val diffResult =
                    DiffUtil.calculateDiff(CategoryFeedsAdapter.CategoryFeedsDiffCallback(feedsAdapter.feeds, cardFeeds))
                feedsAdapter.feeds = cardFeeds
                diffResult.dispatchUpdatesTo(feedsAdapter)

                val currentBinding = binding
                // The anchor is skipped when the state asks to scroll to the top. Example: anchor
                // found at index 5 with offset 584 places row 5 584 px below the list top.
                if (currentBinding != null && pendingAnchorId != 0L && !state.scrollToTop) {
                    val index = adapter?.indexOfFeedId(pendingAnchorId) ?: RecyclerView.NO_POSITION
                    if (index >= 0) {
                        val manager = currentBinding.listVertical.layoutManager as LinearLayoutManager
                        manager.scrollToPositionWithOffset(index, anchorOffset)
                    }
                    // Cleared whether or not the feed was found, so an anchor is applied at most
                    // once.
                    pendingAnchorId = 0L
                }

                if (frontFeedsBinding.listVertical.visibility != View.VISIBLE) {
                    frontFeedsBinding.listVertical.visibility = View.VISIBLE
                }

                // An empty downloadable result shows the empty-category text; an empty result that
                // is not downloadable is left to the subclass hook.
                if (state.carousels.isEmpty()) {
                    if (state.downloadable) {
                        frontFeedsBinding.textEmpty.setText(R.string.front_feeds_empty_categoy)
                        frontFeedsBinding.textEmpty.visibility = View.VISIBLE
                    } else {
                        onEmptyStateChanged(true)
                    }
                } else {
                    frontFeedsBinding.textEmpty.visibility = View.GONE
                    onEmptyStateChanged(false)
                }

                // A screen view is logged only when the state carries a page name.
                state.trackScreenName?.let { pageName ->
                    analyticsController.logScreenView(requireActivity(), pageName)
                }
            }
        }
    }

    private fun observeLoadMoreUpdate(observed: LoadMoreUpdate) {
        val adapter = adapter!!
        // Only the first feed with the same hashKey is updated; an update for a feed that is not
        // in the list is ignored.
        val index =
            adapter.feeds
                .indexOfFirst {
                    it.hashKey == observed.cardFeed.hashKey
                }
        if (index >= 0) {
            // Notifying with the update as payload lets the adapter rebind that single row
            // partially.
            adapter.notifyItemRangeChanged(index, 1, observed)
        }
    }

    private fun observeFeedCardChanged(changed: List<FeedCard>) {
        // For each changed card: the first feed that contains it and the card's index in that feed
        val changedIndices: List<Pair<Int, Int>?> =
            changed.map { card ->
                adapter?.run {
                    feeds.mapIndexed { index, item ->
                            val changedCards = item.cards.filter { it == card }
                            // indexOf returns the first equal card, so equal duplicates in one
                            // feed all map to that single index.
                            val changedCardIndices = changedCards.map { item.cards.indexOf(it) }
                            val newCard = changedCardIndices.firstOrNull()
                            if (newCard == null) {
                                null
                            } else {
                                Pair(index, newCard)
                            }
                        }
                        .filterNotNull()
                        .firstOrNull()
                }
            }

        // Example: changed cards at indices 4 and 7 of feed 2 group into {2: [4, 7]}, giving one
        // payload for that row.
        changedIndices
            .filterNotNull()
            .groupBy({ it.first }, { it.second })
            .forEach { (feedIndex, cardIndices) ->
                adapter?.run {
                    val payload = FeedCardsChanged(cardIndices)
                    // The payload is queued in the adapter's pendingUpdates and also sent with the
                    // row notification.
                    pendingUpdates.add(Pair(feedIndex, payload))
                    notifyItemRangeChanged(feedIndex, 1, payload)
                }
            }
    }

    private fun observeIsParked(parked: Boolean) {
        valdeLio.apply {
            // The parked flag is set before playback changes: parked plays the current player, and
            // not parked pauses.
            isParked = parked
            if (parked) {
                videoPlayer?.play()
            } else {
                pause()
            }
            updatePlayback()
            // While the screen is visible the listener is this fragment, whose onParkedChanged
            // does nothing.
            listener?.onParkedChanged(isParked)
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real orientation change rebinds every row; other configuration changes leave the
        // list alone.
        if (lastOrientation != null && lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Player callbacks are received while visible but need no action here.
     */
    final override fun onPlaybackEnded() = Unit

    final override fun onParkedChanged(parked: Boolean) = Unit

    final override fun onPlaybackPaused() = Unit

    final override fun onPlaybackSpeedChanged(playbackSpeed: Float) = Unit

    final override fun onPlaybackError(error: com.google.android.exoplayer2.PlaybackException) = Unit

    final override fun onPlaybackStarted() = Unit

    private class FeedItemAnimator : DefaultItemAnimator() {
        /**
         * Returning true lets changed rows animate on their existing holder instead of being
         * swapped for a new one.
         */
        override fun canReuseUpdatedViewHolder(holder: RecyclerView.ViewHolder) = true
    }

    private class InnerRecyclerViewFinder : RecyclerViewAnalyticsHelper.NestedRecyclerViewFinder {
        override fun find(recyclerView: RecyclerView, view: View): RecyclerView? {
            // Rows that are not NestedRecyclerViewHolder have no inner list, so the analytics
            // helper gets null for them.
            val viewHolder = recyclerView.getChildViewHolder(view) as? NestedRecyclerViewHolder
            return viewHolder?.nestedRecyclerView()
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onCreateView registers it;
     * detaching a row needs no action.
     */
    private val scrollListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            updateAutoPlayState()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }
}
