/*
 * Shows a feed as a TV grid: the fragment injects its dependencies, configures a feed view model
 * from its arguments and starts loading. A coroutine collecting the view model state drives
 * analytics, error dialogs, the progress bar and the adapter contents, after mapping each state to
 * a ContentState through toGridState. Success states also update scrollState, which the impression
 * tracker reads as its feed metrics. Refresh requests ask the view model to retry only when the
 * current feed reports more content.
 */
package app.di3

import androidx.fragment.app.c1_2 as AppModule
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.core.view.OneShotPreDrawListener
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import app.config5.AppDependencies
import app.di6.AppViewModelFactory
import app.content5.FeedCard
import app.feed.ui.SyvaVelPresenter
import app.feeds.FeedUiState
import app.feeds.FeedViewModel
import app.tv.presenter.ItemDiffCallback
import javax.inject.Inject
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import recycler.impression.SharedFeedMetricsProvider
import recycler.impression.SingleRecyclerImpressionTracker
import core.CoreApplication
import metrics.DefaultMetricsProvider
import app.presentation.DisplayErrorHelper
import app.di3.ColumnCountUpdater as ContentMapper
import androidx.leanback.widget.ArrayObjectAdapter

class TvFeedFragment : BaseFeedFragment<Any>() {

    /**
     * Supplies the factory used by the viewModels delegate below, so it must be injected before
     * viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactoryTv: AppViewModelFactory<FeedViewModel>

    @Inject
    lateinit var errorHelper: DisplayErrorHelper

    private val gridHelperLazy by lazy {
        SyvaVelPresenter(requireContext(), feedViewModel!!)
    }

    private val itemBridge = ItemDiffCallback()


    private val viewModel: FeedViewModel by viewModels { viewModelFactoryTv }
    private val scrollState = SharedFeedMetricsProvider()

    override fun createPresenter(): Presenter = gridHelperLazy

    override fun getFeedState(): ContentState<*> = viewModel.state.value.toGridState()

    /**
     * Members are injected before super.onAttach, so the injected factory and error helper are set
     * before any base-class or later lifecycle code reads them.
     */
    override fun onAttach(context: Context) {
        val application = requireActivity().application as CoreApplication
        val dependencies: AppDependencies = application.appDependencies

        AppComponent(
            AppModule(),
            dependencies,
            this
        )
            .injectMembers(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // An empty title is turned into null, the same as a missing one.
        val title = args.getString("title")?.takeIf(String::isNotEmpty)
        val feedId = args.getString("feed_id")
        val feedUri = args.getString("feed_uri")

        viewModel.run {
            this.title = title
            this.feedId = feedId
            this.feedUri = feedUri

            // Loading is set before loadFromStart, so collectors begin from the loading state.
            state.value = FeedUiState.Loading
            loadFromStart()
        }
    }

    override fun onItemClicked(item: Any) {
        val card = item as FeedCard
        // Clicks are ignored unless the state is Success, because the secondary tracking needs
        // that feed's metrics.
        val success = viewModel.state.value as? FeedUiState.Success
        success?.run {
            feedViewModel!!.feedMetricsTracker.trackCardSecondary(
                card.cardMetrics,
                feed.metrics
            )

            viewModel.onCardClicked(card)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Collection is tied to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->

                if (state is FeedUiState.Success) {
                    // The screen view is logged only for first-page Success states, not for later
                    // pages.
                    if (state.isFirstPage) {
                        activity?.run {
                            val feedTitle = state.feed.title
                            feedViewModel!!.analyticsController.logScreenView(
                                this,
                                this.getString(R.string.analytics_screen_feed, feedTitle)
                            )
                        }
                    }
                    scrollState.feedMetrics = state.feed.metrics
                } else if (state is FeedUiState.Error) {
                    errorHelper.displayError(
                        actionToRetry = { viewModel.loadFromStart(true) },
                        actionOnGoBack = { activity?.onBackPressed() },
                        errorMessageType = state.errorMessageType
                    )
                }

                // Error states arrive here as Empty, so the progress bar is hidden once the error
                // has been shown.
                when (val gridState = state.toGridState()) {
                    ContentState.Loading -> {
                        progressBarManager.show()
                        adapter.notifyItemRangeChanged(0, adapter.size())
                    }

                    ContentState.Empty -> {
                        progressBarManager.hide()
                        adapter.notifyItemRangeChanged(0, adapter.size())
                    }

                    is ContentState.Success -> {
                        // An empty adapter marks the first fill; for example, size 0 before the
                        // first Success arrives.
                        val isFirstLoad = adapter.size() == 0
                        title = gridState.title

                        if (isFirstLoad) {
                            // The grid stays invisible during the first fill; the one-shot
                            // listener runs ContentMapper with this grid and fragment just before
                            // the next draw.
                            gridView?.visibility = View.INVISIBLE
                            (adapter as ArrayObjectAdapter).setItems(gridState.items, itemBridge)
                            gridView?.run {
                                OneShotPreDrawListener.add(this, ContentMapper(this, this@TvFeedFragment))
                            }
                        } else {
                            progressBarManager.hide()
                            (adapter as ArrayObjectAdapter).setItems(gridState.items, itemBridge)
                        }
                        // Impressions are counted only after Success content has been placed in
                        // the adapter.
                        impressionTracker?.enabled = true
                    }
                }
            }
        }

        // The tracker reads feed metrics from scrollState, which each Success state updates.
        gridView?.let { recyclerView ->
            impressionTracker = SingleRecyclerImpressionTracker(
                recyclerView,
                feedViewModel!!.feedMetricsTracker,
                cardMetricsProvider = DefaultMetricsProvider(),
                feedMetricsProvider = scrollState
            )
        }
    }

    override fun onRefresh() {
        // Refresh does nothing unless the current state is Success.
        val currentState = viewModel.state.value as? FeedUiState.Success ?: return

        if (currentState.feed.hasMore()) {
            viewModel.retry()
        }
    }

    companion object
}

/**
 * Maps view model states to the grid's ContentState: Error becomes Empty, and Success keeps its
 * feed cards and title.
 */
private fun FeedUiState.toGridState() =
    when (this) {
        is FeedUiState.Error -> {
            ContentState.Empty
        }

        is FeedUiState.Success -> ContentState.Success(feed.cards, title)
        FeedUiState.Loading -> ContentState.Loading
    }
