/*
 * Runs a leanback TV search screen: it forwards query, filter, click and row-selection events to
 * SearchViewModel and rebuilds the rows adapter from the view model's flows. In onViewCreated,
 * four flows are collected for the view lifecycle. Loading toggles a delayed progress bar, and
 * uiState shows recent searches, result rows or a message. Feed updates append cards to the
 * matching SeeMoreRow. Each result feed becomes a SeeMoreRow keyed by feed id, which lets paged
 * updates and click analytics find their row later. onStart and onStop pair up the delayed focus
 * request and the window-insets listener on the activity's content view.
 */
package app.tv.search

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchOrbView
import androidx.lifecycle.viewModelScope
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.leanback.widget.b_2
import app.di3.FeedCard as CardItem
import app.di3.CardPresenters
import app.di3.PromoCardAdapter as FeedRowAdapter
import app.content5.FeedCard
import app.content5.FeedMetrics
import app.content5.Orientation
import core.CoreApplication
import lifecycle.launchWithViewLifecycle
import app.di6.AppViewModelFactory
import app.feedrows.FeedListRow
import player.settings.ViewBinder as SearchModule
import navigation3.NavigationSearch as SearchArguments
import app.feed.ui.SyvaVelPresenter as RecentSearchPresenter
import app.tv.search.CardClickHandler as RecentSearchClickListener
import app.ui5.ListRowFeatures
import app.ui5.MenuRowHeaderPresenter
import app.rows.RowAccess
import app.tracking.ScreenTracked
import app.di.SearchViewModel
import app.di.userScrollToEnd
import search.SearchLoadMoreUpdate as MoreUpdate
import search.Messages as SearchMessage
import search.SearchState as SearchUiState
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.SearchFilter

/**
 * Registers itself as the base class's SearchListener in onCreate, so query, filter, click and
 * row-selection callbacks land in the overrides below.
 */
class TvSearchFragment : SearchFragmentBase(), SearchFragmentBase.SearchListener, ScreenTracked {

    /**
     * Filled by the injection in onAttach, which runs before super.onAttach, so it is set before
     * viewModel is first read in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<SearchViewModel>
    val viewModel: SearchViewModel by viewModels { viewModelFactory }
    /**
     * With a 200 ms initial delay, a load that ends before 200 ms hides the bar before it ever
     * appears.
     */
    private val progressBarManager = ProgressBarManager().apply { initialDelay = 200L }
    /**
     * Posted with a 50 ms delay in onStart and removed in onStop; it does nothing while searchBar
     * is null.
     */
    private val requestFocusRunnable = Runnable {
        searchBar?.searchTextEditor?.requestFocus()
    }

    private fun observeSearchLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBarManager.show()
        } else {
            progressBarManager.hide()
        }
    }

    /**
     * Only the first SeeMoreRow whose feedId matches gets the new entities, appended at its end.
     * An update whose feed has no row is dropped.
     */
    private fun observeSearchMoreUpdate(update: MoreUpdate) {
        for (index in 0 until rowsAdapter.size()) {
            val row = rowsAdapter.get(index)
            if (row is SeeMoreRow && row.feedId == update.searchFeed.id) {
                val adapter = row.presenter
                adapter.addAll(adapter.size(), update.newEntities)
                return
            }
        }
    }

    /**
     * Every state hides the progress bar first, so a Landing state also stops a visible spinner.
     */
    private fun observeSearchState(state: SearchUiState) {
        progressBarManager.hide()
        when (state) {
            is SearchUiState.Error -> showMessage(state.messages)
            is SearchUiState.SearchMode -> {
                // Search mode empties the filter list and clears the selected filter, then adds
                // the recent-searches row only when there are entries.
                val recent = state.recentState
                val adapter = getFilterAdapter()
                adapter.filters.clear()
                adapter.filters.addAll(emptyList())
                adapter.notifyDataSetChanged()
                adapter.selectedFilter = null
                adapter.notifyDataSetChanged()
                rowsAdapter.clear()
                if (recent.recentSearches.isNotEmpty()) {
                    rowsAdapter.clear()
                    val presenter = RecentSearchPresenter(requireContext(), uiHelpers)
                    // Clicks on recent-search items are handled by a listener built around this
                    // fragment.
                    presenter.onClick = RecentSearchClickListener(this)
                    val recentAdapter = ArrayObjectAdapter(presenter)
                    recentAdapter.addAll(0, recent.recentSearches)
                    val header = HeaderItem(getString(R.string.search_recent))
                    rowsAdapter.add(ListRow(header, recentAdapter))
                }
                searchBar?.title = state.hint
                // A null messages value brings the grid back and blanks the message texts.
                showMessage(recent.messages)
            }
            is SearchUiState.Results -> {
                val results = state.resultsState
                // Both selectors come from the same factory call; each feed picks one by its feed
                // format.
                val landscapeSelector = CardPresenters.createPresenterSelector(requireContext(), uiHelpers)
                val portraitSelector = CardPresenters.createPresenterSelector(requireContext(), uiHelpers)
                searchBar?.setSearchQuery(state.query, false)
                val selectedFilter = state.activeFilter
                // The bar's filter is set only when the state has an active filter; null leaves
                // the bar's current filter unchanged.
                if (selectedFilter != null) {
                    searchBar?.setSearchFilter(selectedFilter, false)
                }
                val adapter = getFilterAdapter()
                adapter.filters.clear()
                adapter.filters.addAll(state.availableFilters)
                adapter.notifyDataSetChanged()
                rowsAdapter.clear()
                if (results.searchResults.isNotEmpty()) {
                    // The list index fills both FeedMetrics positions. For example, the third feed
                    // gets FeedMetrics(2, 2, title, trackingInfo).
                    results.searchResults.forEachIndexed { index, feed ->
                        val selector =
                            if (feed.feedStyle.feedFormat == Orientation.PORTRAIT) portraitSelector else landscapeSelector
                        val rowAdapter = FeedRowAdapter(selector)
                        val title = feed.title
                        val header = HeaderItem(title)
                        val row = SeeMoreRow(feed.id, header, rowAdapter, FeedMetrics(index, index, title, feed.trackingInfo))
                        // The cards are then inserted at position 0, so any see-more card added
                        // here ends up after them.
                        rowAdapter.maybeAddSeeMoreCard(feed, ListRowFeatures(ListRowFeatures.AccessMethod.valueOf(row.access.method.name)))
                        rowAdapter.addAll(0, feed.cards)
                        rowsAdapter.add(row)
                    }
                }
                showMessage(results.messages)
            }
            is SearchUiState.Landing -> Unit
        }
    }

    private fun searchKidsStateChanged(isKids: Boolean) {
        // The view is visible only for a kids profile and is removed from layout otherwise.
        searchBar?.imageViewFly?.visibility = if (isKids) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        val appComponent = (requireActivity().application as CoreApplication).appComponent
        // Injection has to happen before super.onAttach so the injected fields exist for the rest
        // of the lifecycle.
        SearchFragmentComponent(SearchModule(), androidx.fragment.app.c1_2(), appComponent, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate; the same instance is later assigned to adapter.
        rowsAdapter = b_2(MenuRowHeaderPresenter(uiHelpers.accessibilityController))
        // A null saved state is replaced by an empty Bundle before it reaches the base class.
        super.onCreate(savedInstanceState ?: Bundle())
        if (searchListener !== this) {
            searchListener = this
        }
        adapter = rowsAdapter
        // The argument may be absent, because newInstance stores whatever parcel it gets,
        // including null, under "parcel".
        val parcel = requireArguments().getParcelable<SearchArguments>("parcel")
        if (parcel != null) {
            viewModel.handleNavigation(parcel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root can hold focus, but FOCUS_AFTER_DESCENDANTS gives it focus only when no child
        // takes it.
        val group = view as ViewGroup
        group.isFocusable = true
        group.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Detached again in onDestroyView.
        progressBarManager.setRootView(group)
        val searchTextEditor = searchBar?.searchTextEditor
        // The visible-password variation keeps the keyboard from offering suggestions
        searchTextEditor?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            // With TalkBack on, the variation bits are 0, leaving plain text with no suggestions.
            if (uiHelpers.accessibilityController.isTalkBackEnabled()) 0 else InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        searchTextEditor?.typeface = ResourcesCompat.getFont(requireContext(), R.font.branding_font)
        val searchBarItems = searchBar?.findViewById<View>(R.id.lb_search_bar_items)
        if (searchBarItems != null) {
            // The !! throws if the drawable cannot be loaded.
            val drawable = ContextCompat.getDrawable(requireContext(), de.ixravan.mobile.R.drawable.abc_edit_text_material)!!
            DrawableCompat.setTint(drawable, Color.WHITE)
            searchBarItems.background = drawable
        }
        // Focus is requested now and again 50 ms after onStart via requestFocusRunnable.
        searchTextEditor?.requestFocus()
        val speechOrbView = searchBar?.speechOrbView
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.search_orb_default)
        val activeColor = ContextCompat.getColor(requireContext(), R.color.search_orb_active)
        val iconColor = ContextCompat.getColor(requireContext(), R.color.search_orb_icon)
        // Listening and not-listening states get the same three colors.
        speechOrbView?.setListeningOrbColors(SearchOrbView.Colors(defaultColor, activeColor, iconColor))
        speechOrbView?.setNotListeningOrbColors(SearchOrbView.Colors(defaultColor, activeColor, iconColor))
        speechOrbView?.showNotListening()
        setupFeedController(uiHelpers.feedMetricsTracker)
        // The collectors stop with the view lifecycle. The kids check reads viewModel.state on
        // each uiState emission, and a null state counts as not kids.
        launchWithViewLifecycle {
            viewModel.isLoading.onEach { observeSearchLoading(it) }.launchIn(this)
            viewModel.uiState.onEach { observeSearchState(it) }.launchIn(this)
            viewModel.uiState.onEach { searchKidsStateChanged(viewModel.state?.currentProfileIsKids == true) }.launchIn(this)
            viewModel.feedUpdates.onEach { observeSearchMoreUpdate(it) }.launchIn(this)
        }
    }

    /**
     * A non-null message hides the results grid and shows the message panel. Null does the reverse
     * and clears both texts.
     */
    fun showMessage(message: SearchMessage?) {
        if (message != null) {
            verticalGridView?.visibility = View.GONE
            messages?.visibility = View.VISIBLE
            messageTitle?.text = message.title
            messageSubtitle?.text = message.message
        } else {
            verticalGridView?.visibility = View.VISIBLE
            messages?.visibility = View.GONE
            messageTitle?.text = ""
            messageSubtitle?.text = ""
        }
    }

    override fun onStart() {
        super.onStart()
        // Stays true from onStart until onStop resets it.
        viewModel.resumed = true
        val color = ContextCompat.getColor(requireContext(), R.color.background)
        BackgroundManager.getInstance(activity).color = color
        handler.postDelayed(requestFocusRunnable, 50L)
        val hostActivity = requireActivity()
        // This replaces any listener already on the content view; onStop removes it by setting
        // null.
        ViewCompat.setOnApplyWindowInsetsListener(
            hostActivity.findViewById<View>(android.R.id.content),
            OnApplyWindowInsetsListener { _, insets ->
                val keyboardVisible = insets.systemWindowInsetBottom > 0
                // The isAdded guard keeps resources from being read after the fragment is
                // detached.
                if (isAdded) {
                    // Lift the message area above the on-screen keyboard
                    val params = messages?.layoutParams as? FrameLayout.LayoutParams
                    if (params != null) {
                        params.bottomMargin = if (keyboardVisible) {
                            // 60 dp converted to pixels, e.g. 120 px at density 2.0.
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                60f,
                                resources.displayMetrics
                            ).roundToInt()
                        } else {
                            0
                        }
                    }
                    TransitionManager.beginDelayedTransition(messages)
                }
                // The insets are passed on unchanged.
                insets
            }
        )
    }

    override fun onStop() {
        viewModel.resumed = false
        handler.removeCallbacks(requestFocusRunnable)
        ViewCompat.setOnApplyWindowInsetsListener(
            requireActivity().findViewById<View>(android.R.id.content),
            null
        )
        super.onStop()
    }

    override fun onQuerySubmitted(query: String, filter: SearchFilter?) {
        // With TalkBack on, submits are ignored; typed changes still reach the view model through
        // onQueryChanged.
        if (!uiHelpers.accessibilityController.isTalkBackEnabled()) {
            viewModel.searchQuery(query, false, filter = filter)
        }
    }

    override fun onQueryChanged(query: String, containsSearchFilter: Boolean, filter: SearchFilter?) {
        viewModel.searchQuery(query, containsSearchFilter, filter = filter)
    }

    override fun onDestroyView() {
        progressBarManager.setRootView(null)
        super.onDestroyView()
    }

    override fun onFilterSelected(filter: SearchFilter?) {
        // Changing the filter reruns the current query, or an empty query when there is no state.
        val query = viewModel.state?.currentQuery ?: ""
        viewModel.searchQuery(query, false, false, filter)
    }

    override fun onBindResultItem(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        // A FeedCard click is always passed to the view model; analytics are logged only inside a
        // SeeMoreRow and only when the card has a track.
        if (item is FeedCard) {
            if (row is SeeMoreRow) {
                val track = item.track
                if (track != null) {
                    val index = row.presenter.indexOf(item)
                    val originalIndex = row.metrics.originalIndex
                    // originalIndex is the feed's position in the results, and index is the card's
                    // position within its row.
                    analyticsController.logItemClick(originalIndex, index, row.metrics.trackingInfo, track)
                }
            }
            viewModel.userAssetClick(item, true)
        } else if (item is CardItem.SeeMoreCard) {
            val feed = item.feed
            // A see-more card with an empty id is ignored; the grid is opened by the feed's
            // selfUri.
            if (feed.id.isNotEmpty()) {
                viewModel.navigationController.feedGrid(feed.title, feedId = feed.selfUri)
            }
        }
    }

    override fun onRowSelected(item: Any?, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        // Paging is considered only for pagination-access rows with a non-null selected item.
        if (row is SeeMoreRow && item != null) {
            if (row.access.method == RowAccess.AccessMethod.PAGINATION_ACCESS_METHOD) {
                val adapter = row.presenter
                val index = adapter.indexOf(item)
                // This triggers within the last three items. With 20 items, index 17 gives 3 and
                // loads; index 16 gives 4 and does not.
                if (adapter.size() - index <= 3) {
                    val searchViewModel = viewModel
                    // The row's position in rowsAdapter serves both as the index into state.feeds
                    // and as the pendingJobs key; an out-of-range position skips paging.
                    val result = rowsAdapter.indexOf(row)
                    val state = searchViewModel.state
                    if (state != null && result >= 0 && result < state.feeds.size) {
                        val feed = state.feeds[result]
                        // A new load starts only when no job is stored for this position or the
                        // stored one is no longer active, so repeated selections near the end do
                        // not stack requests.
                        val job = if (searchViewModel.pendingJobs.indexOfKey(result) >= 0) {
                            searchViewModel.pendingJobs.get(result)
                        } else {
                            null
                        }
                        if (feed.hasMore() && (job == null || !job.isActive)) {
                            searchViewModel.pendingJobs.put(
                                result,
                                searchViewModel.viewModelScope.launch {
                                    searchViewModel.userScrollToEnd(feed, state)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyViewAdapters() {
        // Clears the results and resets the filter list, the selection and the search bar's query
        // and filter together.
        viewModel.clearResults()
        val adapter = getFilterAdapter()
        adapter.filters.clear()
        adapter.filters.addAll(emptyList())
        adapter.notifyDataSetChanged()
        adapter.selectedFilter = null
        adapter.notifyDataSetChanged()
        searchBar?.setSearchQuery("")
        searchBar?.setSearchFilter(null)
    }

    override fun getScreenName(): String {
        // Screen name reported through ScreenTracked.
        return "search"
    }

    /**
     * Always built with SEE_MORE_CARD access. It exposes the feed id and the card adapter, which
     * observeSearchMoreUpdate and the click and selection handlers use to locate cards.
     */
    class SeeMoreRow(
        id: String,
        header: HeaderItem,
        adapter: FeedRowAdapter,
        metrics: FeedMetrics
    ) : FeedListRow(header, adapter, metrics, RowAccess(RowAccess.AccessMethod.SEE_MORE_CARD_ACCESS_METHOD)) {
        val feedId: String = id
        val presenter: ArrayObjectAdapter = adapter
    }

    companion object {
        /**
         * A null parcel is still written to the bundle, and onCreate skips navigation when it
         * reads back null.
         */
        fun newInstance(parcel: SearchArguments? = null): TvSearchFragment {
            val fragment = TvSearchFragment()
            val bundle = Bundle()
            bundle.putParcelable("parcel", parcel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
