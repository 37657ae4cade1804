/*
 * Runs the phone search screen: a search box with a filter row and an alphabet row, a category
 * grid or horizontal strip, a recent-search list, and a child fragment that draws the result
 * feeds. Typing, taps and filter picks go to SearchViewModel. Its isLoading and uiState flows come
 * back through searchLoadingChanged and searchStateChanged, which choose views for each
 * SearchState case and hand the work to the update helpers. Results reach the child fragment as a
 * fragment result, and asset clicks return the same way. The adapters are built in onCreate before
 * any view exists, while binding lives only from onCreateView to onDestroyView.
 */
package app.player.wiring

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.c1_2
import androidx.fragment.app.commit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.di.SearchViewModel
import app.presentation.UiHelpers
import app.presentation.navigate
import app.screen.ReselectListener
import app.tracking.ScreenTracked
import app.screen.TopOffsetListener
import app.ui.extensions.getPixelSize
import app.ui.extensions.setMargins
import app.ui.list.SpacingItemDecoration
import base.BaseViewModelFragment
import no.tv2.android.ai.categories.CategoryEntity as CategoryItem
import app.content5.Feed
import app.content5.FeedCard
import ui.binding.SearchScreenBinding
import app.di9.DetailFragmentFactory
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.launchWithViewLifecycle
import navigation3.NavigationSearch
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.phone.customview.Tv2SearchView
import core.CoreApplication
import no.tv2.android.domain.entities.SearchFilter
import phone.MainUiWidgets
import search.Messages
import search.SearchChar
import search.SearchState
import search.ui.CategoryAdapter
import search.ui.CharacterAdapter
import search.ui.FilterAdapter
import search.ui.RecentSearchAdapter
import app.ui4.Callback2 as OnTouchDispatchedListener

class PhoneSearchFragment :
    BaseViewModelFragment<SearchViewModel>(),
    ScreenTracked,
    TopOffsetListener,
    RecentSearchAdapter.RecentSearchListener,
    CategoryAdapter.CategoryListener,
    CharacterAdapter.CharacterListener,
    SearchTextWatcher.QueryListener,
    FilterAdapter.FilterListener,
    ReselectListener {
    /**
     * Null outside the view's lifetime, so every callback that can outlive the view reads it
     * through ?. or returns early.
     */
    private var binding: SearchScreenBinding? = null
    /**
     * Holds the listener last attached to the result list, so onQueryChanged can detach it before
     * attaching a new one and only one stays active.
     */
    private var filterScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Set by the injection in onAttach, which runs before onCreate reads uiHelpers.imageConfig().
     */
    @Inject
    lateinit var uiHelpers: UiHelpers
    /**
     * Created in setupSearchInput; searchStateChanged and onDestroyView detach and reattach this
     * same instance.
     */
    private var textWatcher: SearchTextWatcher? = null
    /**
     * The four adapters below are built once per fragment in onCreate, so they keep their items
     * when the view is rebuilt.
     */
    private lateinit var recentSearchAdapter: RecentSearchAdapter
    lateinit var categoriesAdapter: CategoryAdapter
    private lateinit var alphabetAdapter: CharacterAdapter
    private lateinit var searchFiltersAdapter: FilterAdapter
    private var mainUiWidgets: MainUiWidgets? = null
    private lateinit var verticalSpacingItemDecoration: SpacingItemDecoration
    private val decelerateInterpolator = DecelerateInterpolator()
    /**
     * One grid manager reused across views; onDestroyView detaches it from the old list so
     * updateCategories can attach it to the new one, since a layout manager can serve only one
     * RecyclerView at a time.
     */
    val categoriesGridLayoutManager = GridLayoutManager(context, 3)
    /**
     * Height of the horizontal category strip, read in onCreate; updateCategories also uses it as
     * the bottom margin that keeps the recent list and results above the strip.
     */
    private var categoriesHeight = 0
    /**
     * Computed on first read and only on the main thread, so the context must be attached by then.
     */
    private val filtersHeight = lazy(LazyThreadSafetyMode.NONE) { requireContext().getPixelSize(R.dimen.search_filters_height) }
    /**
     * Set from the current profile on each uiState emission; it is one of the conditions for
     * showing imageFly.
     */
    private var kidsSearchEnabled = false
    /**
     * Both runnables check binding when they run, so a callback posted before onDestroyView does
     * nothing after it.
     */
    private val showLoadingRunnable = Runnable { binding?.searchProgress?.isVisible = true }
    private val hideLoadingRunnable = Runnable { binding?.searchProgress?.isVisible = false }
    /**
     * Shared by the show and hide runnables; removeCallbacksAndMessages(null) cancels whichever of
     * them is pending.
     */
    private val handler = Handler()
    /**
     * True when registerLayoutListener finds no holder for the last visible recent row, or finds
     * that the row ends above the band that imageFly's height takes at the bottom of the list.
     */
    private var hasRecentOverflow = false
    /**
     * Stays 0 until loading first starts, so a state that arrives before any loading gives a large
     * elapsed time and hides the progress at once.
     */
    private var loadingStartedAt: Long = 0L

    // Moves the search box and the filters up as the results list scrolls
    private class FilterScrollListener(private val binding: SearchScreenBinding) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The shift is the scroll offset capped at the header height plus the filter
            // container's top margin. With a 120 px header, a 16 px margin and a 50 px offset the
            // views move up 50 px; at 300 px they stop at 136 px.
            val headerHeight = binding.searchView.height
            val translateY =
                -minOf(
                    headerHeight + ((binding.filtersContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0),
                    recyclerView.computeVerticalScrollOffset(),
                ).toFloat()
            binding.searchView.translationY = translateY
            binding.filtersContainer.translationY = translateY
        }
    }

    /**
     * A non-null Messages shows the empty layout with its title and body, and null hides it and
     * blanks both texts.
     */
    fun updateMessages(
        binding: SearchScreenBinding,
        messages: Messages?,
    ) {
        if (messages != null) {
            binding.layoutEmpty.isVisible = true
            binding.textEmptyTitle.text = messages.title
            binding.textEmptyMessage.text = messages.message
        } else {
            binding.layoutEmpty.isVisible = false
            binding.textEmptyTitle.text = ""
            binding.textEmptyMessage.text = ""
        }
    }

    private var resultListsFragment: DetailFragmentFactory? = null

    /**
     * Resets both lists to the top and attaches a fresh FilterScrollListener to the result list,
     * removing the old one so scroll shifts are not applied twice, then runs the query.
     */
    override fun onQueryChanged(query: String) {
        binding?.listRecentSearches?.scrollToPosition(0)
        resultListsFragment?.scrollToTop()
        binding?.let { b ->
            resultListsFragment?.binding?.listVertical?.let { list ->
                filterScrollListener?.let { list.removeOnScrollListener(it) }
                list.addOnScrollListener(FilterScrollListener(b).also { filterScrollListener = it })
            }
        }
        viewModel.searchQuery(query, false)
    }

    /**
     * Falls back to an empty name when the arguments carry no "anchor_id".
     */
    override fun getScreenName(): String =
        arguments?.getString("anchor_id").orEmpty()

    /**
     * Top padding is the theme's actionBarSize plus the offset. For example, a 168 px action bar
     * and a 60 px offset give 228 px. getDimensionPixelSize yields -1 when the attribute is
     * missing.
     */
    override fun applyTopOffset(offSetPixels: Int) {
        view?.let {
            val toolbarHeight =
                with(
                    requireContext().obtainStyledAttributes(
                        intArrayOf(
                            android.R.attr.actionBarSize,
                        ),
                    ),
                ) {
                    // recycle() releases the TypedArray right after its single value is read.
                    getDimensionPixelSize(0, -1).also { recycle() }
                }
            it.setPadding(
                it.paddingLeft,
                toolbarHeight + offSetPixels,
                it.paddingRight,
                it.paddingBottom,
            )
        }
    }

    /**
     * Marks the view model as resumed, hides the player controls, lets the input take focus from
     * touch again and logs the screen view.
     */
    override fun onScreenVisible() {
        viewModel.resumed = true
        playerControls()?.hide()
        binding?.searchView?.inputField?.isFocusableInTouchMode = true
        uiHelpers.analyticsController.logScreenView(requireActivity(), getString(R.string.analytics_screen_search))
    }

    override fun getViewModelClass(): Class<SearchViewModel> = SearchViewModel::class.java

    /**
     * Repeats the setup from onViewCreated: the layout listener, list padding, and the grid's span
     * count and span lookup.
     */
    override fun onStartFragment() {
        registerLayoutListener()
        updateListPadding()
        categoriesGridLayoutManager.spanCount = resources.getInteger(R.integer.category_grid_count)
        categoriesGridLayoutManager.spanSizeLookup =
            CategorySpanSizeLookup(this)
    }

    /**
     * Undoes onScreenVisible, so a hidden search box cannot take focus from a touch.
     */
    override fun onScreenHidden() {
        binding?.searchView?.inputField?.isFocusableInTouchMode = false
        viewModel.resumed = false
    }

    /**
     * Adds a one-shot global layout listener. It does nothing until the root has a width, then
     * removes itself and sizes the recent list from the laid-out heights. updateRecentSearches
     * registers it again after each layout of that list.
     */
    private fun registerLayoutListener() {
        val view = view ?: return
        view.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val context = context ?: return
                    val binding = binding ?: return
                    if (view.width != 0) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val itemHeight =
                            context.resources.getDimensionPixelSize(R.dimen.recent_search_item_height)
                        // The number of rows that fit becomes the adapter's item cap; a 900 px
                        // list with 100 px rows gives 9.
                        val numberOfColumns = binding.listRecentSearches.height / itemHeight
                        // The holder for the last visible position is null when that row is not
                        // laid out, and in that case hasRecentOverflow counts as true.
                        val holder =
                            binding.listRecentSearches.findViewHolderForLayoutPosition(
                                (binding.listRecentSearches.layoutManager as LinearLayoutManager).findLastVisibleItemPosition(),
                            )
                        hasRecentOverflow =
                            holder == null ||
                            holder.itemView.bottom < binding.listRecentSearches.height - binding.imageFly.height
                        // Called before the adapter refresh because the flag it reads was just
                        // recomputed.
                        updateFiltersVisibility()
                        recentSearchAdapter.maxItems = numberOfColumns
                        recentSearchAdapter.notifyDataSetChanged()
                    }
                }
            },
        )
    }

    /**
     * Hides the filter row and empties it, but leaves the selected filter as it is.
     */
    private fun clearSearchFilters() {
        binding?.listSearchFilters?.isVisible = false
        searchFiltersAdapter.setFilters(emptyList())
    }

    /**
     * imageFly shows only when kids search is on, the screen is at least 640 dp tall or uses the
     * tablet layout, and either the empty layout is showing or the recent list is showing with
     * hasRecentOverflow set.
     */
    private fun updateFiltersVisibility() {
        val binding = binding ?: return
        val resources = resources
        val isAllowedSize =
            resources.configuration.screenHeightDp >= 640 || resources.getBoolean(R.bool.is_layout_tablet)
        val shouldShow =
            kidsSearchEnabled &&
                isAllowedSize &&
                (
                    binding.layoutEmpty.isVisible ||
                        binding.listRecentSearches.isVisible &&
                        hasRecentOverflow
                )
        binding.imageFly.isVisible = shouldShow
    }

    /**
     * Clears the filter selection, the filter list, the search view's filter and the text. The
     * scroll resets are posted so they run after the views have processed the change.
     */
    fun resetSearch() {
        searchFiltersAdapter.selectedFilter = null
        searchFiltersAdapter.setFilters(emptyList())
        binding?.let {
            it.searchView.searchFilter = null
            it.searchView.inputField.setText("")
            it.searchView.post { binding?.listRecentSearches?.scrollToPosition(0) }
            it.listCategories.post { it.listCategories.scrollToPosition(0) }
        }
    }

    /**
     * The recent list gets top padding equal to the filter height only while the alphabet or the
     * filter row is visible, so its first row is not hidden under them; the side spacing is
     * applied to every row.
     */
    private fun updateListPadding() {
        binding?.let {
            val space = requireContext().resources.getDimensionPixelSize(R.dimen.search_box_margin)
            val extraPadding =
                if (it.listAlphabet.isVisible || it.listSearchFilters.isVisible) {
                    filtersHeight.value
                } else {
                    0
                }
            it.listRecentSearches.setPadding(space, extraPadding, space, 0)
            it.listSearchFilters.setPadding(space, 0, space, 0)
            it.listAlphabet.setPadding(space, 0, space, 0)
            it.searchView.setMargins(
                left = space,
                right = space,
            )
        }
    }

    /**
     * Injection runs before super.onAttach so uiHelpers is ready when onCreate runs. The cast
     * throws if the host activity does not implement MainUiWidgets.
     */
    override fun onAttach(context: Context) {
        val coreComponent = (requireActivity().application as CoreApplication).coreComponent
        PlayerComponent(c1_2(), coreComponent, this).inject(this)
        super.onAttach(context)
        mainUiWidgets = activity as MainUiWidgets
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        recentSearchAdapter = RecentSearchAdapter(context, uiHelpers.imageConfig(), this)
        categoriesAdapter = CategoryAdapter(context, uiHelpers.imageConfig(), this)
        alphabetAdapter = CharacterAdapter(context, uiHelpers.imageConfig(), this)
        searchFiltersAdapter = FilterAdapter(context, uiHelpers.imageConfig(), this)

        categoriesHeight = resources.getDimensionPixelSize(R.dimen.search_category_horizontal_list_height)
        // requireArguments throws if the fragment was created without arguments. A
        // NavigationSearch under "parcel" is handed to the view model each time the fragment is
        // created.
        val deepLinkEvent = requireArguments().getParcelable<NavigationSearch>("parcel")
        deepLinkEvent?.let { viewModel.handleNavigation(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Each new view builds its own list layout managers and child result fragment, while the
        // adapters from onCreate are reused.
        val binding =
            SearchScreenBinding.inflate(inflater, container, false).apply {
                listSearchFilters.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                listSearchFilters.adapter = searchFiltersAdapter
                listRecentSearches.layoutManager = LinearLayoutManager(context)
                listRecentSearches.adapter = recentSearchAdapter
                // The child fragment is told to take its feeds from outside. It receives them
                // under "search_feed_result_key_external_data", which updateResults sends, and it
                // reports asset clicks under "search_feed_result_key_asset_click".
                val fragment =
                    DetailFragmentFactory()
                        .apply {
                            arguments =
                                Bundle().apply {
                                    putBoolean("external_data_source", true)
                                    putString("feeds_result_key", "search_feed_result_key")
                                }
                        }
                // Replacing into the container drops any child fragment left from an earlier view.
                childFragmentManager.commit {
                    replace(R.id.result_lists_fragment_container, fragment)
                }
                resultListsFragment = fragment
                // The listener is tied to the view lifecycle, so clicks stop arriving after
                // onDestroyView. The !! throws if a result comes without a "card" parcelable.
                childFragmentManager.setFragmentResultListener(
                    "search_feed_result_key_asset_click",
                    viewLifecycleOwner,
                ) { _, result ->
                    viewModel.userAssetClick(result.getParcelable("card")!!)
                }
                listAlphabet.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val letterSpacing =
                    resources.getDimensionPixelSize(R.dimen.search_letter_spacing)
                // Change animations are off on the alphabet, so the notifyItemChanged calls in
                // updateAlphabet redraw the highlight without a crossfade.
                listAlphabet.addItemDecoration(SpacingItemDecoration(true, letterSpacing))
                (listAlphabet.itemAnimator as SimpleItemAnimator)
                    .supportsChangeAnimations = false
                listAlphabet.adapter = alphabetAdapter
                val categorySpacing =
                    resources.getDimensionPixelSize(R.dimen.search_category_spacing_horizontal)
                listCategories.addItemDecoration(
                    SpacingItemDecoration(true, categorySpacing),
                )
                val verticalSpacing =
                    resources.getDimensionPixelSize(R.dimen.search_category_spacing_vertical)
                // Kept in a field because updateCategories removes it and adds it back, depending
                // on whether the grid is shown.
                verticalSpacingItemDecoration =
                    SpacingItemDecoration(
                        false,
                        verticalSpacing,
                        true,
                    )
                listCategories.addItemDecoration(verticalSpacingItemDecoration)
                listCategories.adapter = categoriesAdapter
            }
        this.binding = binding

        binding.searchView.setSearchListener(
            object : Tv2SearchView.SearchListener {
                // Reruns the current query with the picked filter, then clears the search view's
                // and the adapter's selection and redraws the filter row.
                override fun onFilterSelected(filter: SearchFilter) {
                    viewModel.searchQuery(viewModel.state?.currentQuery.orEmpty(), false, false, filter)
                    binding.searchView.searchFilter = null
                    searchFiltersAdapter.selectedFilter = null
                    searchFiltersAdapter.notifyDataSetChanged()
                }

                override fun onSearchCleared() = this@PhoneSearchFragment.onSearchCleared()

                // A tap on the input logs an analytics event and asks the view model for the
                // non-landing state.
                override fun onInputClicked() {
                    viewModel.apply {
                        analyticsController.trackEvent(R.string.analytics_search_input_clicked, null)
                        emitLandingState(false)
                    }
                }
            },
        )
        // Runs after this.binding is set, because setupSearchInput reads the binding field.
        setupSearchInput()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        registerLayoutListener()
        updateListPadding()
        categoriesGridLayoutManager.spanCount = resources.getInteger(R.integer.category_grid_count)
        categoriesGridLayoutManager.spanSizeLookup =
            CategorySpanSizeLookup(this)
        // Top padding is the action bar height plus the activity's top inset, or 0 when no
        // activity is attached.
        view.setPadding(
            view.paddingLeft,
            with(
                requireContext().obtainStyledAttributes(
                    intArrayOf(
                        android.R.attr.actionBarSize,
                    ),
                ),
            ) {
                getDimensionPixelSize(0, -1).also { recycle() }
            } + (mainUiWidgets?.topInset() ?: 0),
            view.paddingRight,
            view.paddingBottom,
        )
        // Three collectors run for the view's lifetime. uiState is collected twice, once to render
        // the state and once to refresh the kids flag read from viewModel.state.
        launchWithViewLifecycle {
            viewModel.isLoading.onEach { searchLoadingChanged(it) }.launchIn(this)
            viewModel.uiState.onEach { searchStateChanged(it) }.launchIn(this)
            viewModel.uiState.onEach { searchKidsStateChanged(viewModel.state?.currentProfileIsKids == true) }.launchIn(this)
        }
    }

    // The progress shows 300 ms after loading starts and hides 1300 ms after it started at the earliest
    private fun searchLoadingChanged(isLoading: Boolean) {
        // Starting clears any pending runnable and posts the show 300 ms later. Stopping posts the
        // hide for what remains of 1300 ms. If loading ends after 200 ms, the show is cancelled
        // and the hide waits 1100 ms, so the progress never appears. A negative delay runs the
        // hide at once.
        if (isLoading) {
            loadingStartedAt = SystemClock.elapsedRealtime()
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(showLoadingRunnable, 300L)
        } else {
            val elapsed = SystemClock.elapsedRealtime() - loadingStartedAt
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(hideLoadingRunnable, 1300L - elapsed)
        }
    }

    /**
     * Each state first cancels a pending show and posts the hide with the same 1300 ms floor, so a
     * state arriving while loading still ends the progress.
     */
    private fun searchStateChanged(searchState: SearchState) {
        val b = binding ?: return
        val elapsed = SystemClock.elapsedRealtime() - loadingStartedAt
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(hideLoadingRunnable, 1300L - elapsed)
        when (searchState) {
            is SearchState.Error -> {
                b.listRecentSearches.isVisible = false
                b.resultListsFragmentContainer.isVisible = false
                updateMessages(b, searchState.messages)
            }

            is SearchState.Landing -> {
                updateCategories(b, searchState.categories, true)
                updateAlphabet(b, searchState.alphabet, "")
                b.searchView.inputField.hint = searchState.hint
                updateResults(b, emptyList())
                clearSearchFilters()
                b.resultListsFragmentContainer.isVisible = false
                if (searchState.categories.isEmpty()) {
                    updateMessages(b, searchState.recentState.messages)
                    updateRecentSearches(b, searchState.recentState.recentSearches)
                } else {
                    b.layoutEmpty.isVisible = false
                    b.listRecentSearches.isVisible = false
                }
                updateListPadding()
                TransitionManager.beginDelayedTransition(requireView() as ViewGroup)
            }

            is SearchState.SearchMode -> {
                updateCategories(b, searchState.categories, false)
                updateAlphabet(b, searchState.alphabet, "")
                b.searchView.inputField.hint = searchState.hint
                updateResults(b, emptyList())
                clearSearchFilters()
                if (searchState.initialState) {
                    b.resultListsFragmentContainer.isVisible = false
                    updateMessages(b, searchState.recentState.messages)
                    updateRecentSearches(b, searchState.recentState.recentSearches)
                    requestSearchFocus(searchState.openKeyboard)
                } else {
                    TransitionManager.beginDelayedTransition(
                        requireView() as ViewGroup,
                        createSearchModeTransition(b, searchState),
                    )
                }
            }

            is SearchState.Results -> {
                // Any running transition on the root is ended first, so one started for SearchMode
                // does not animate over the results.
                TransitionManager.endTransitions(requireView() as ViewGroup)
                b.listRecentSearches.isVisible = false
                searchState.query.let { query ->
                    binding?.apply {
                        // The watcher is detached while the text is set, so writing the query back
                        // does not fire onQueryChanged and search again. The text is only set when
                        // it differs, which keeps the cursor where it is.
                        searchView.inputField.removeTextChangedListener(textWatcher)
                        if (searchView.inputField.text.toString() != query) {
                            searchView.inputField.setText(query)
                            searchView.inputField.setSelection(query.length)
                        }
                        searchView.inputField.addTextChangedListener(textWatcher)
                    }
                }
                updateCategories(b, searchState.categories, false)
                updateAlphabet(b, searchState.alphabet, searchState.query)
                updateResults(b, searchState.resultsState.searchResults)
                updateMessages(b, searchState.resultsState.messages)
                val filters = searchState.availableFilters
                val activeFilter = searchState.activeFilter
                // The filter row shows only when filters exist, while the active filter is applied
                // to both the adapter and the search view in either case.
                if (filters.isNotEmpty()) {
                    b.listSearchFilters.isVisible = true
                    searchFiltersAdapter.setFilters(filters)
                } else {
                    b.listSearchFilters.isVisible = false
                }
                searchFiltersAdapter.selectedFilter = activeFilter
                b.searchView.searchFilter = activeFilter

                // The result list is padded down by the filter height while the alphabet or filter
                // row is showing, matching updateListPadding for the recent list.
                val isAlphabetVisible = b.listAlphabet.isVisible
                val isFiltersVisible = b.listSearchFilters.isVisible
                val shouldShowFilters = isAlphabetVisible || isFiltersVisible
                resultListsFragment?.binding?.listVertical?.apply {
                    updatePadding(
                        top = if (shouldShowFilters) filtersHeight.value else 0,
                    )
                }
                view?.announceForAccessibility(
                    getString(R.string.search_results_ready_accessibility_announcement),
                )
            }
        }
        // Runs after every case because each one can change the empty layout or the recent list
        // that imageFly depends on.
        updateFiltersVisibility()
    }

    private fun searchKidsStateChanged(isKidsSearch: Boolean) {
        kidsSearchEnabled = isKidsSearch
        updateFiltersVisibility()
    }

    /**
     * The child fragment is removed with state loss allowed, since this can run after the state is
     * saved. The category list's layout manager is set to null so the shared grid manager is free
     * for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resultListsFragment?.let { fragment ->
            childFragmentManager.commit(allowStateLoss = true) {
                remove(fragment)
            }
            resultListsFragment = null
        }
        binding?.apply {
            searchView?.inputField?.removeTextChangedListener(textWatcher)
            listCategories.layoutManager = null
        }
        filterScrollListener = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mainUiWidgets = null
    }

    /**
     * The five methods below route adapter and search-view callbacks to the view model or its
     * navigation controller.
     */
    override fun onDeleteClick(card: FeedCard) {
        viewModel.removeRecentSearch(card)
    }

    override fun onRecentClick(card: FeedCard) {
        card.navigate(viewModel.navigationController)
    }

    override fun onCategoryClick(categoryUi: CategoryItem.Category) {
        viewModel.navigationController.category(categoryUi.category)
    }

    /**
     * A letter tap searches for that letter as the whole query.
     */
    override fun onCharacterClick(character: SearchChar) {
        viewModel.searchQuery(character.char, false, true)
    }

    /**
     * Here the search view's filter keeps the pick, unlike the search view's own onFilterSelected,
     * which clears it.
     */
    override fun onFilterSelected(filter: SearchFilter) {
        binding?.searchView?.searchFilter = filter
        viewModel.searchQuery(voiceSearch = false, filter = filter)
    }

    /**
     * Clears the results in the view model and then returns the screen to its landing state.
     */
    fun onSearchCleared() {
        viewModel.apply {
            clearResults()
            clearSearchResults()
            resetSearch()
            emitLandingState(false)
        }
    }

    /**
     * The watcher is attached before a query from a deep link is written, so that text reaches the
     * watcher like typed input, with the cursor put at its end.
     */
    private fun setupSearchInput() {
        binding?.apply {
            this@PhoneSearchFragment.textWatcher =
                SearchTextWatcher(this@PhoneSearchFragment)

            val inputField = searchView.inputField
            val queryFromDeeplink = viewModel.state?.currentQuery
            inputField.addTextChangedListener(textWatcher)
            if (!queryFromDeeplink.isNullOrEmpty()) {
                inputField.setText(queryFromDeeplink)
                inputField.setSelection(queryFromDeeplink.length)
            }
            // Not on TV: a touch dispatched to the result or filter container hides the soft
            // keyboard through the root's window token.
            if (!uiHelpers.deviceInfo.isTv) {
                // Hides the keyboard when the lists are touched
                val clickListener =
                    object : OnTouchDispatchedListener {
                        override fun invoke() {
                            val rootView = view
                            if (rootView != null) {
                                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(rootView.windowToken, 0)
                            }
                        }
                    }
                resultsContainer.setTouchDispatchedListener(clickListener)
                filtersContainer.setTouchDispatchedListener(clickListener)
            }
        }
    }

    /**
     * Empty categories hide the list and its container once and return, leaving the layout as it
     * was. With categories, the grid fills the parent with a clear background, while the strip is
     * categoriesHeight tall on branded colors and pushes the recent list and results up by that
     * same margin.
     */
    private fun updateCategories(
        binding: SearchScreenBinding,
        categories: List<CategoryItem>,
        isGridLayout: Boolean,
    ) {
        val categoriesList = binding.listCategories
        if (categories.isEmpty() && categoriesList.isVisible) {
            categoriesList.isVisible = false
            binding.listCategoriesContainer.isVisible = false
            return
        }
        if (categories.isNotEmpty()) {
            // The layout manager is swapped when the mode changes or the list (a rebuilt view's) has
            // none. The grid reuses its single shared instance, and a fresh horizontal one is built
            // each time.
            if (categoriesAdapter.fullWidth != isGridLayout || categoriesList.layoutManager == null) {
                categoriesList.layoutManager =
                    if (isGridLayout) {
                        categoriesGridLayoutManager
                    } else {
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    }
                categoriesAdapter.fullWidth = isGridLayout
            }
            // The decoration is always removed before the grid adds it back, so repeated calls
            // never stack the vertical spacing.
            categoriesList.removeItemDecoration(verticalSpacingItemDecoration)
            if (isGridLayout) {
                categoriesList.addItemDecoration(verticalSpacingItemDecoration)
            }
            categoriesList.layoutParams.apply {
                width =
                    if (isGridLayout) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
            }
            categoriesList.layoutParams.apply {
                height =
                    if (isGridLayout) {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        categoriesHeight
                    }
            }
            binding.listCategoriesContainer.layoutParams.apply {
                height =
                    if (!isGridLayout) {
                        categoriesHeight
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
            }
            (binding.listRecentSearches.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = if (isGridLayout) 0 else categoriesHeight
            }
            (binding.resultListsFragmentContainer.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = if (isGridLayout) 0 else categoriesHeight
            }
            categoriesList.setBackgroundColor(
                requireContext().getColor(
                    if (isGridLayout) {
                        android.R.color.transparent
                    } else {
                        R.color.branding_secondary_10
                    },
                ),
            )
            binding.listCategoriesContainer.setBackgroundColor(
                requireContext().getColor(
                    if (!isGridLayout) {
                        R.color.branding_background
                    } else {
                        android.R.color.transparent
                    },
                ),
            )
            // Shown only on a change, so a list that is already visible keeps its state.
            if (!categoriesList.isVisible) {
                categoriesList.isVisible = true
                binding.listCategoriesContainer.isVisible = true
            }
            // The items are replaced and redrawn only when the new list is not equal to the
            // current one.
            if (categoriesAdapter.items != categories) {
                categoriesAdapter.items.clear()
                categoriesAdapter.items.addAll(categories)
                categoriesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The visibility is written only when emptiness and the GONE state disagree. The highlight is
     * the index of the letter equal to the upper-cased query, so "b" selects "B" and "ba" gives
     * -1, which clears it.
     */
    private fun updateAlphabet(
        binding: SearchScreenBinding,
        characters: List<SearchChar>,
        currentQuery: String,
    ) {
        if (characters.isEmpty() != (binding.listAlphabet.visibility == View.GONE)) {
            binding.listAlphabet.isVisible = characters.isNotEmpty()
        }
        if (alphabetAdapter.alphabet != characters) {
            alphabetAdapter.alphabet.clear()
            alphabetAdapter.alphabet.addAll(characters)
            alphabetAdapter.notifyDataSetChanged()
        }
        // Highlights the letter that matches the current query
        val upperQuery = currentQuery.uppercase(Locale.getDefault())
        val previousPosition = alphabetAdapter.selectedIndex
        alphabetAdapter.selectedIndex = alphabetAdapter.alphabet.indexOfFirst { it.char == upperQuery }
        // Both the old and the new position are redrawn, so the previous highlight is cleared; -1
        // means no position to redraw.
        if (alphabetAdapter.selectedIndex != previousPosition) {
            if (previousPosition != -1) {
                alphabetAdapter.notifyItemChanged(previousPosition)
            }
            val selectedPosition = alphabetAdapter.selectedIndex
            if (selectedPosition != -1) {
                alphabetAdapter.notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * Empty results hide the container but still send the empty list to the child fragment, so it
     * drops its old feeds. Non-empty results also hide the empty layout.
     */
    private fun updateResults(
        binding: SearchScreenBinding,
        results: List<Feed>,
    ) {
        if (results.isEmpty()) {
            binding.resultListsFragmentContainer.isVisible = false
        } else {
            binding.resultListsFragmentContainer.isVisible = true
            binding.layoutEmpty.isVisible = false
        }
        childFragmentManager.setFragmentResult(
            "search_feed_result_key_external_data",
            bundleOf("feeds_list" to results),
        )
    }

    /**
     * An empty list only hides the recent list and leaves the messages as they are. A filled list
     * replaces the adapter data and, after layout, registers the sizing listener again so maxItems
     * matches the list's height.
     */
    fun updateRecentSearches(
        binding: SearchScreenBinding,
        recentSearches: List<FeedCard>,
    ) {
        if (recentSearches.isEmpty()) {
            binding.listRecentSearches.isVisible = false
        } else {
            binding.layoutEmpty.isVisible = false
            recentSearchAdapter.recentSearches.clear()
            recentSearchAdapter.recentSearches.addAll(recentSearches)
            recentSearchAdapter.notifyDataSetChanged()
            binding.listRecentSearches.isVisible = true
            binding.listRecentSearches.doOnLayout { registerLayoutListener() }
        }
    }

    /**
     * Only a text-driven request focuses the box, and the keyboard is shown
     * SEARCH_VIEW_POST_DELAY_MS after focus is requested.
     */
    fun requestSearchFocus(byText: Boolean) {
        if (byText) {
            binding?.let { binding ->
                binding.searchView.apply {
                    inputField.isFocusableInTouchMode = true
                    requestFocus()
                    postDelayed(
                        { showKeyboard(binding) },
                        SEARCH_VIEW_POST_DELAY_MS,
                    )
                }
            }
        }
    }

    /**
     * With no context the manager is null and the call is skipped.
     */
    private fun showKeyboard(binding: SearchScreenBinding) {
        binding.searchView.inputField.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(binding.searchView.inputField, 0)
    }

    /**
     * Fades views out and animates bounds. Only when this ends are the results hidden and the
     * recent list, messages and focus applied from the captured state.
     */
    private fun createSearchModeTransition(
        binding: SearchScreenBinding,
        searchState: SearchState.SearchMode,
    ) =
        TransitionSet()
            .apply {
                addTransition(Fade(Fade.OUT))
                addTransition(ChangeBounds())
                addListener(
                    object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) = Unit

                        override fun onTransitionEnd(transition: Transition) {
                            binding.resultListsFragmentContainer.isVisible = false
                            updateMessages(binding, searchState.recentState.messages)
                            updateRecentSearches(binding, searchState.recentState.recentSearches)
                            requestSearchFocus(searchState.openKeyboard)
                        }

                        override fun onTransitionCancel(transition: Transition) = Unit

                        override fun onTransitionPause(transition: Transition) = Unit

                        override fun onTransitionResume(transition: Transition) = Unit
                    },
                )
            }

    companion object {
        /**
         * Delay in milliseconds between focusing the search view and showing the keyboard.
         */
        private const val SEARCH_VIEW_POST_DELAY_MS = 150L
    }
}
