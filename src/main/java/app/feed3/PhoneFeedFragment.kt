/*
 * Shows a feed of cards in a grid RecyclerView whose content and visibility follow the view
 * model's state flow. Injection in onAttach comes first, then onCreate builds the adapter, the
 * layout manager, the spacing decoration and the view model's inputs. After that, onCreateView
 * wires the recycler and onViewCreated collects the states. A Success state submits cards, records
 * the orientation and sets the column count, either at once or through GridColumnsLayoutListener
 * once the width is known. The adapter is only attached by updateColumns, so nothing is bound
 * until a Success has set isPortrait. Screen visibility callbacks resume or pause the view model
 * and switch impression tracking.
 */
package app.feed3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.c1_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BaseViewModelFragment
import app.content5.Feed
import app.content5.FeedCard
import app.content5.Orientation
import core.CoreApplication
import app.feed2.CardListAdapter
import app.feed2.CardItemListener
import app.feeds.FeedUiState
import app.feeds.FeedViewModel
import app.insets.ActionBarPaddingListener
import lifecycle.launchWithViewLifecycle
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.ui3.TitleProvider
import app.ui4.SpacingItemDecoration
import metrics.DefaultMetricsProvider as HostActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import ui.binding.RelativeRecyclerBinding

class PhoneFeedFragment : BaseViewModelFragment<FeedViewModel>(), TitleProvider, CardItemListener, ActionBarPaddingListener {
    /**
     * Shared with the impression tracker; its feedMetrics is replaced on every Success state.
     */
    private val analyticsInfo = SharedFeedMetricsProvider()

    /**
     * Non-null only between onCreateView and onDestroyView; internal so GridColumnsLayoutListener
     * can reach the recycler.
     */
    internal var binding: RelativeRecyclerBinding? = null
    /**
     * Created in onCreate with one span, so it outlives view recreation; updateColumns changes its
     * span count.
     */
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var adapter: CardListAdapter
    private var title: String = ""
    /**
     * Null until the first Success state; while null, updateColumns returns at once and the
     * adapter stays detached.
     */
    private var isPortrait: Boolean? = null
    /**
     * Created in onCreateView and unregistered in onDestroyView, so the visibility callbacks that
     * toggle it need a created view.
     */
    private lateinit var recyclerViewAnalyticsHelper: SingleRecyclerImpressionTracker
    private lateinit var gridDecoration: SpacingItemDecoration
    /**
     * Set by injection in onAttach, which must run before onCreate builds the adapter with it.
     */
    lateinit var uiHelpers: UiHelpers
    lateinit var displayErrorHelper: DisplayErrorHelper

    /**
     * Top padding is the theme's action bar height plus topOffset, e.g. 168 px + 63 px = 231 px;
     * if the attribute is missing, the -1 default is added instead.
     */
    override fun applyActionBarPadding(topOffset: Int) {
        view?.apply {
            val array = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val colorPrimaryPixels = array.getDimensionPixelSize(0, -1)
            // A styled attributes array must be recycled after reading.
            array.recycle()

            setPadding(paddingLeft, colorPrimaryPixels + topOffset, paddingRight,
                       paddingBottom)
        }
    }


    /**
     * Besides loading, hides the player controls and starts counting impressions.
     */
    override fun onScreenVisible() {
        super.onScreenVisible()
        // The view model loads the feed on its resume (FeedViewModel.onResume), as the phone feeds screens resume theirs.
        viewModel.onResume()
        playerControls()?.hide()
        recyclerViewAnalyticsHelper.enabled = true
    }

    /**
     * Each call adds a new listener; each one removes itself after the first layout with a nonzero
     * width and recomputes the columns.
     */
    override fun onContentLayoutChanged() {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(
            GridColumnsLayoutListener(requireView(), this))
    }

    /**
     * Pauses loading, stops impression counting, then emits Unit into the analytics feed tracker's
     * promotionsBuffer.
     */
    override fun onScreenHidden() {
        super.onScreenHidden()
        viewModel.onPause()
        recyclerViewAnalyticsHelper.enabled = false
        uiHelpers.analyticsController.analyticsFeedTracker.promotionsBuffer.accept(Unit)
    }

    /**
     * Tablets fit as many items of the orientation's width (plus spacing on both sides) as the
     * width allows; phones always use 2. Example: width 1200, item 300, spacing 12 gives 1200 /
     * 324 = 3 columns.
     */
    internal fun updateColumns(width: Int, view: RecyclerView) {
        if (isPortrait == null) return

        var cols = when { // default columns
            resources.getBoolean(R.bool.is_layout_tablet) -> {
                val innerWidth = view.context.resources.getDimensionPixelSize(
                    if (isPortrait == true) {
                        R.dimen.front_movies_width
                    } else {
                        R.dimen.front_generic_width
                    })
                // Integer division truncates, so a width below one full item gives 0 columns and
                // the span count is left unchanged.
                val fullWidth = innerWidth + gridDecoration.spacing * 2
                (width / fullWidth)
            }
            else -> 2// default columns
        }

        // The decoration and the layout manager get the same count so spacing matches the grid; an
        // already attached adapter is rebound to relayout at the new span.
        if (cols > 0 && cols != layoutManager.spanCount) {
            gridDecoration.spanCount = cols
            layoutManager.spanCount = cols
            // The adapter is attached on the first column update, so items are first bound with
            // the column count that update settled on.
            if (view.adapter == null) {
                view.adapter = adapter
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        // Covers the case where the count was unchanged or came out as 0.
        if (view.adapter == null) {
            view.adapter = adapter
        }
    }


    override fun getViewModelClass(): Class<FeedViewModel> = FeedViewModel::class.java

    /**
     * Only the card, which must be non-null, reaches the view model; the other parameters are
     * ignored.
     */
    override fun onItemClicked(position: Int, card: FeedCard?, feedType: Feed.FeedType, id: Long) {
        viewModel.onCardClicked(card!!)
    }

    override fun onAttach(context: Context) {
        val appDependencies = (requireActivity().application as CoreApplication).appDependencies
        // Injection happens before super.onAttach, so injected fields are ready for onCreate.
        PhoneFeedComponent(c1_2(), appDependencies, this).inject(this)
        super.onAttach(context)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CardListAdapter(requireContext(), uiHelpers, this)
        layoutManager = GridLayoutManager(requireContext(), 1)
        // The lookup reads spanCount on every call, so items of view type 1 always fill a whole
        // row, e.g. 3 cells in a 3-column grid, while other items take one cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 1) layoutManager.spanCount else 1
            }
        }
        val shortDiv = resources.getDimensionPixelSize(R.dimen.front_item_divider)
        gridDecoration = SpacingItemDecoration(shortDiv)

        // Arguments are required; an empty title is stored as null, and the state is reset to
        // Loading so the first collection shows the progress bar.
        requireArguments().run {
            val title = this.getString("title")
            val id = this.getString("feed_id")
            val uri = this.getString("feed_uri")

            viewModel.title = if (title.isNullOrEmpty()) null else title
            viewModel.feedId = id
            viewModel.feedUri = uri
            viewModel.state.value = FeedUiState.Loading
        }
    }


    override fun getTitle(): String {
        return title
    }

    /**
     * Binds the views by hand; a missing list or progress view throws with the resource name, and
     * the root must be a RelativeLayout.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_grid_list, container, false)
        val binding = view.run {
            val recycler = ViewBindings.findChildViewById<RecyclerView>(this, R.id.list)
            val progress = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progress_bar)

            if (recycler == null) {
                throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.list)))
            }
            if (progress == null) {
                throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.progress_bar)))
            }

            RelativeRecyclerBinding(this as RelativeLayout, recycler, progress)
        }
        binding.recycler.apply {
            setHasFixedSize(true)
            addItemDecoration(gridDecoration)

            // Runs on scroll state changes only. With 20 items, a last fully visible position of
            // 16 or more calls retry; with fewer than five items the threshold is negative, so
            // even -1 (no fully visible item) passes.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val lavi = this@PhoneFeedFragment.layoutManager.findLastCompletelyVisibleItemPosition()

                    // request more items when close to the end of the list
                    if (lavi > (this@PhoneFeedFragment.adapter.itemCount - 5)) {
                        viewModel.retry()
                    }
                }
            })

            // Reuses the instance from onCreate, whose span count persists across views.
            layoutManager = this@PhoneFeedFragment.layoutManager
            recyclerViewAnalyticsHelper = SingleRecyclerImpressionTracker(this,
                                                                          uiHelpers.feedMetricsTracker,
                                                                          HostActivity(),
                                                                          analyticsInfo)
        }
        // Stored only after setup, so listeners never see a half-built binding.
        this.binding = binding
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached and the binding cleared so later states and layout listeners no
        // longer touch the destroyed views.
        recyclerViewAnalyticsHelper.unregister()
        binding?.recycler?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The state flow is collected through launchWithViewLifecycle, with launchIn on its scope.
        launchWithViewLifecycle {
            val state = viewModel.state

            state.onEach {
                when (it) {
                    is FeedUiState.Success -> {
                        title = it.title
                        playerControls()?.hide()
                        val feed = it.feed
                        // A screen view is logged only for the first page and only while the
                        // fragment has a context.
                        if (it.isFirstPage) {
                            val editorsTitle = feed.title
                            if (context != null) {
                                uiHelpers.analyticsController.logScreenView(requireActivity(),
                                                                            getString(R.string.analytics_screen_feed,
                                                                                      editorsTitle))
                            }
                        }
                        analyticsInfo.feedMetrics = feed.metrics

                        adapter.submitItems(feed.type, feed.feedStyle.type, feed.metrics, 0,
                                            feed.hashKey, feed.cards, feed.hasMore())
                        // Must be set before updateColumns below, which returns early while it is
                        // null.
                        isPortrait = feed.feedStyle.feedFormat == Orientation.PORTRAIT

                        binding?.run {
                            // Only the first Success after Loading or Error sets columns and swaps
                            // visibility; later pages just submit items.
                            if (recycler.visibility != View.VISIBLE) {
                                val width = root.width
                                // A zero width means no layout yet, so the column update waits for
                                // a listener.
                                if (width != 0) {
                                    updateColumns(width, recycler)
                                } else {
                                    this@PhoneFeedFragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(
                                        GridColumnsLayoutListener(requireView(), this@PhoneFeedFragment))
                                }
                                recycler.visibility = View.VISIBLE
                                progress.visibility = View.GONE
                            }
                        }
                    }
                    is FeedUiState.Loading -> {
                        binding?.run {
                            recycler.visibility = View.GONE
                            progress.visibility = View.VISIBLE
                        }
                    }
                    is FeedUiState.Error -> {
                        // The first callback reloads the feed from the start; the second does
                        // nothing.
                        displayErrorHelper.displayError(RefreshCallback(this@PhoneFeedFragment),
                                                        NoOpCallback,
                                                        it.errorMessageType)
                        binding?.run {
                            recycler.visibility = View.GONE
                            progress.visibility = View.GONE
                        }
                    }
                }
            }.launchIn(this)
        }
    }

    companion object {

    }
}
