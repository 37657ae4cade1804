/*
 * Builds a TV feed screen from a category view model. onCreate reads the fragment arguments,
 * initializes the view model and registers a presenter for each row class. onViewCreated then
 * collects the category-state and load-more flows for as long as the view lives. Each Success
 * state is turned into one adapter row per carousel, chosen by feed layout and orientation, and
 * diffed into verticalRowsAdapter; scroll can return to the carousel the user last touched. A
 * promoted first carousel supplies a backdrop image. Selection hands a weakly held CardCallback
 * the ValdeLio instance and calls onRefresh on the holder it replaces.
 */
package app.di3

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.app.b_2
import androidx.leanback.app.h_2
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.n0_2
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import app.content5.Feed
import app.content5.FeedCard
import app.di3.FeedCard as FeedRowCards
import app.content5.FeedLayout
import app.content5.Orientation
import app.di6.AppViewModelFactory
import app.drawable.ProgressDrawable
import app.feed.ui.ButtonCardPresenter
import app.feed.ui.CardCallback
import app.feed.ui.CardContextResolver
import app.feed.ui.FeedFragment
import app.feed.ui.FeedItemListener
import app.feed.ui.NewsCardPresenter
import app.feeds.CategoryFeedsViewModel
import app.feeds.FeedLoadMoreUpdate
import app.feeds.CategoryState
import app.glide2.SumoImageLoader as RemoteImageLoader
import lifecycle.launchWithViewLifecycle
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.ui5.BaseFeatureRow
import app.ui5.FeedRow
import app.ui5.ListRowFeatures
import app.ui5.MenuRowHeaderPresenter
import app.ui6.CachedImage
import valdelio.ValdeLio
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import no.amedia.direktesport.R
import java.lang.ref.WeakReference

/**
 * Subclasses choose the view model type; getViewModelClass must return a class that
 * viewModelFactoryTv can build, because ViewModelProvider uses the two together.
 */
abstract class AbstractTvFeedsFragment<ViewModel : CategoryFeedsViewModel> : FeedFragment(),
    FullWidthCardPresenter.FullWidthCardListener, FeedItemListener {

    companion object

    /**
     * Holds the hashKey of the carousel the user last clicked or selected. onCardAction,
     * onItemSelected and RowClickListener set it. A value of 0 means no carousel is recorded, and
     * a Success state then does not restore the scroll position.
     */
    var selectedCarouselId: Long = 0
    /**
     * These lateinit fields must be assigned before onCreate runs, because onCreate reads
     * valdeLio, viewModelFactoryTv and uiHelpers; reading one unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var displayErrorHelper: DisplayErrorHelper
    lateinit var uiHelpers: UiHelpers
    lateinit var valdeLio: ValdeLio
    lateinit var viewModelFactoryTv: AppViewModelFactory<ViewModel>
    lateinit var viewModel: ViewModel

    /**
     * Both selectors come from the same factory call but are separate instances; the fallback
     * layout branch picks one by the carousel's Orientation.
     */
    lateinit var feedCardPresenterLandscape: ClassPresenterSelector
    lateinit var feedCardPresenterPortrait: ClassPresenterSelector
    lateinit var feedNewsCardPresenter: NewsCardPresenter
    lateinit var feedButtonCardPresenter: ButtonCardPresenter
    lateinit var fullWidthCardPresenter: FullWidthCardPresenter
    /**
     * Assigned in onAttach; the safe calls on it skip any background change while it is null.
     */
    var backgroundManager: b_2? = null
    /**
     * Holds the drawable currently shown and its source url, so a Success state can skip reloading
     * the same image. onPause clears it, so the following onStart normally falls back to the plain
     * background colour unless an image load finished in between.
     */
    var currentBackground: CachedImage? = null
    /**
     * The most recently loaded backdrop drawable; backgroundProgressListener forwards each
     * progress value to it.
     */
    var backgroundDrawable: ProgressDrawable? = null
    /**
     * Lazy, so the single CardContextResolver is created on first access in onCreate and shared
     * with fullWidthCardPresenter. Its recyclerView is bound in onViewCreated and cleared in
     * onDestroyView, so it does not keep a destroyed grid alive.
     */
    val sharedPlayerHolderLazy = lazy {
        CardContextResolver()
    }
    lateinit var verticalRowsAdapter: CardRowAdapter
    /**
     * Assigned only by a Success state; reading it before the first Success throws.
     */
    lateinit var carousels: List<Feed>

    /**
     * Weak, so a recycled row or card view holder is not kept alive by the fragment. Whenever
     * selection moves away from the holder, its onRefresh is called before the reference is
     * dropped.
     */
    var playerHolderRef: WeakReference<CardCallback>? = null

    /**
     * The last progress value reported to backgroundProgressListener. imageLoaded replays it on a
     * newly loaded drawable, so an image that arrives late starts at the current progress instead
     * of 0.
     */
    var backgroundAlpha: Float? = 0f
    /**
     * The b field is bound to the root view in onViewCreated and cleared in onDestroyView. a() is
     * called after each Success state and b() on each Loading state.
     */
    val backgroundTransition = h_2().apply { a = 200L }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach so the manager exists before onCreate and onStart use it.
        backgroundManager = b_2.b(activity)
    }

    /** Return the class of the ViewModel. */
    abstract fun getViewModelClass(): Class<ViewModel>

    /**
     * Called at the end of every Success state, after the rows are set and the grid is shown.
     */
    abstract fun refreshRows()

    abstract fun isAutoPlayEnabled(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the view model is created and initialized.
        valdeLio.initViewModel(this, false)

        // requireArguments throws if the fragment was created without arguments. url may be null,
        // while categoryId and anchorId default to empty strings.
        val args: Bundle = requireArguments()

        val url = args.getString("url", null)
        val categoryId = args.getString("category_id", "")
        val anchorId = args.getString("anchor_id", "")
        val noCache = args.getBoolean("no_cache", false)

        viewModel = ViewModelProvider(
            this,
            viewModelFactoryTv
        ).get(getViewModelClass())

        viewModel.initialize(url, categoryId, anchorId, noCache, false)

        // Keeps each progress value in backgroundAlpha as well as passing it to the current
        // drawable, so an image loaded later can start at that value.
        backgroundProgressListener = {
            backgroundAlpha = it
            backgroundDrawable?.setProgress(it)
        }

        // Maps each row item class to its presenter. Every row class placed into
        // verticalRowsAdapter needs an entry here. SeeMoreRow, NewsRow and ButtonRow each get
        // their own MenuRowHeaderPresenter instance.
        val presenter = ClassPresenterSelector().apply {
            val accessibilityController = uiHelpers.accessibilityController

            addClassPresenter(CardRowAdapter.SeeMoreRow::class.java, MenuRowHeaderPresenter(accessibilityController))
            addClassPresenter(
                CardRowAdapter.FullWidthRow::class.java,
                AccessibleGridRowPresenter(accessibilityController)
            )
            addClassPresenter(CardRowAdapter.RowIndexItem::class.java, FullWidthPromoRow(uiHelpers, this@AbstractTvFeedsFragment))
            addClassPresenter(CardRowAdapter.NewsRow::class.java, MenuRowHeaderPresenter(accessibilityController))
            addClassPresenter(CardRowAdapter.ButtonRow::class.java, MenuRowHeaderPresenter(accessibilityController))
            addClassPresenter(
                CardRowAdapter.CardItem::class.java,
                MasterPromoRowPresenter(
                    analyticsController,
                    accessibilityController,
                    this@AbstractTvFeedsFragment,
                    uiHelpers.imageConfig()
                )
            )
        }

        // The selector is replaced only when it differs, which avoids a needless adapter update.
        if (presenterSelector != presenter) {
            presenterSelector = presenter
        }

        // Two calls create two independent selectors, so portrait and landscape rows never share
        // one instance.
        feedCardPresenterLandscape = CardPresenters.createPresenterSelector(requireContext(), uiHelpers)
        feedCardPresenterPortrait = CardPresenters.createPresenterSelector(requireContext(), uiHelpers)

        feedNewsCardPresenter = NewsCardPresenter(requireContext(), uiHelpers)
        feedButtonCardPresenter = ButtonCardPresenter(requireContext())

        fullWidthCardPresenter =
            FullWidthCardPresenter(requireContext(), uiHelpers, sharedPlayerHolderLazy.value, this)

        // The presenter selector was assigned just above, so it is non-null here.
        verticalRowsAdapter = CardRowAdapter(presenterSelector!!).apply {
            this@AbstractTvFeedsFragment.adapter = this
        }

        setOnItemViewClickedListener(RowClickListener())
        setOnItemViewSelectedListener(RowSelectedListener())
    }

    override fun getLayoutResourceId(): Int = R.layout.tv_fragment_details

    /**
     * Records the carousel so that a later Success state can scroll back to it.
     */
    override fun onCardAction(card: FeedCard, cardFeed: Feed) {
        selectedCarouselId = cardFeed.hashKey
        viewModel.onCardClicked(card)
    }

    /**
     * Only cards that carry a favoriteItem reach favorites.addOrRemove; the carousel is recorded
     * either way.
     */
    override fun onItemSelected(card: FeedCard, feed: Feed) {
        selectedCarouselId = feed.hashKey
        card.favoriteItem?.also {
            viewModel.favorites.addOrRemove(it)
        }
    }

    override fun findGridViewFromRoot(view: View): VerticalGridView = view.findViewById(R.id.list_vertical)

    /**
     * Rows whose view holder is not a CardCallback are ignored. When a row gains selection its
     * holder receives valdeLio and becomes playerHolderRef. When a row loses selection, whatever
     * holder is currently referenced (possibly a card set by RowSelectedListener) is refreshed and
     * the reference dropped.
     */
    override fun onRowSelectionChanged(vh: ItemBridgeAdapter.ViewHolder, selected: Boolean) {
        val presenter = vh.presenter as RowPresenter
        when (val rowVh = presenter.getRowViewHolder(vh.viewHolder)) {
            is CardCallback -> {
                if (selected) {
                    rowVh.onItemSelected(valdeLio)
                    playerHolderRef = WeakReference(rowVh)
                } else {
                    playerHolderRef?.get()?.onRefresh()
                    playerHolderRef = null
                }
            }
        }
    }

    /**
     * Releases the shared ValdeLio instance and forgets the backdrop, so the next onStart shows
     * the plain colour.
     */
    override fun onPause() {
        super.onPause()
        valdeLio.release()
        currentBackground = null
    }

    /**
     * Unbinds the root view and the grid before super tears the view down.
     */
    override fun onDestroyView() {
        backgroundTransition.b = null
        sharedPlayerHolderLazy.value.recyclerView = null
        super.onDestroyView()
    }

    /**
     * Restores the cached backdrop or the plain background colour, resumes the view model and
     * re-shows the grid that onStop hid.
     */
    override fun onStart() {
        super.onStart()
        getPlaybackController()?.listener?.onLoadError()

        val background = currentBackground
        if (background != null) {
            backgroundManager?.g(background.drawable)
        } else {
            backgroundManager?.f(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background
                )
            )
        }
        // Clear the ids tracked by the promo row presenter
        presenterSelector?.presenters?.filterIsInstance<MasterPromoRowPresenter>()?.firstOrNull()?.trackedIds?.clear()
        viewModel.onResume()
        verticalGridView?.visibility = View.VISIBLE
    }

    /**
     * The grid is hidden before super.onStop. The current holder is refreshed, but playerHolderRef
     * is kept.
     */
    override fun onStop() {
        verticalGridView?.visibility = View.GONE
        super.onStop()
        viewModel.onPause()
        playerHolderRef?.get()?.onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null assertion throws if findGridViewFromRoot finds no list_vertical view in the
        // layout.
        sharedPlayerHolderLazy.value.recyclerView = verticalGridView!!

        backgroundTransition.b = view as ViewGroup

        setupFeedController(uiHelpers.feedMetricsTracker)

        val feedGrid = verticalGridView

        if (feedGrid != null) {
            val paddingTop = feedGrid.resources.getDimensionPixelSize(R.dimen.tv_feeds_padding_top)

            feedGrid.setPadding(feedGrid.paddingLeft, paddingTop, feedGrid.paddingRight, feedGrid.paddingBottom)
            // With low-edge alignment the first rows stay at the top padding; further down, the
            // focused row is held at 55% of the grid height.
            feedGrid.windowAlignmentOffsetPercent = 55f
            feedGrid.windowAlignment = VerticalGridView.WINDOW_ALIGN_LOW_EDGE
        }

        // Both collectors run in one scope tied to the view lifecycle, so both stop when the view
        // is destroyed.
        launchWithViewLifecycle {
            viewModel.categoryStateFlow.onEach { state ->
                observeCategoryState(state)
            }.launchIn(this)

            viewModel.loadMoreUpdates.onEach { update ->
                observeLoadMoreUpdate(FeedLoadMoreUpdate(update, update.cards))
            }.launchIn(this)
        }
    }

    /**
     * Each state is handled completely on emission. Loading clears the rows, Error leaves them in
     * place, and Success rebuilds them.
     */
    private fun observeCategoryState(state: CategoryState) {
        when (state) {
            is CategoryState.Loading -> {
                // Every Loading state empties the adapter, but the backdrop is reset only when the
                // profile changed.
                if (state.profileChanged) {
                    setBackgroundImage(null)
                }
                backgroundTransition.b()
                (adapter as androidx.leanback.widget.ArrayObjectAdapter).clear()
            }
            is CategoryState.Error -> {
                displayErrorHelper.displayError(
                    DismissSheetAction(this@AbstractTvFeedsFragment),
                    HandleBackAction(this@AbstractTvFeedsFragment),
                    state.messageType
                )
            }
            is CategoryState.Success -> {
                carousels = state.carousels
                val firstCarousel = carousels.firstOrNull()

                // layout is null when there are no carousels, which takes the else branch and
                // clears the backdrop.
                val layout = firstCarousel?.feedStyle?.type

                // A promoted first carousel provides the backdrop image
                if (layout == FeedLayout.PROMOTED) {
                    // Assumes a promoted carousel has at least one card; first() throws
                    // NoSuchElementException otherwise, and the same holds in the row mapping
                    // below.
                    val card = firstCarousel!!.cards.first()
                    // Example: the current url is "a" and the card has no image, so src is null;
                    // the values differ, and setBackgroundImage(null) switches to the plain
                    // colour.
                    if (currentBackground?.url != card.image?.src) {
                        setBackgroundImage(card.image?.src)
                    }
                } else {
                    setBackgroundImage(null)
                }

                // Produces exactly one row per carousel, in order; for example [PROMOTED, NEWS,
                // portrait default] becomes [CardItem, news row, portrait row]. A PROMOTED
                // carousel that is not first falls through to the orientation-based branch.
                val rows = state.carousels.mapIndexed { index, carousel ->
                    if (index == 0 && carousel.feedStyle.type == FeedLayout.PROMOTED) {
                        CardRowAdapter.CardItem(carousel.cards.first(), carousel)
                    } else {
                        when (carousel.feedStyle.type) {
                            FeedLayout.FULL_WIDTH_PROMO -> {
                                CardRowAdapter.RowIndexItem(index, carousel)
                            }
                            FeedLayout.BUTTONS -> {
                                verticalRowsAdapter.getUpdatedListRow(
                                    carousel,
                                    CardRowAdapter.RowType.BUTTON,
                                    feedButtonCardPresenter
                                )
                            }
                            FeedLayout.NEWS -> {
                                verticalRowsAdapter.getUpdatedListRow(
                                    carousel,
                                    CardRowAdapter.RowType.NEWS,
                                    feedNewsCardPresenter
                                )
                            }
                            FeedLayout.FULL_WIDTH -> {
                                verticalRowsAdapter.getUpdatedListRow(
                                    carousel,
                                    CardRowAdapter.RowType.FULL_WIDTH,
                                    fullWidthCardPresenter
                                )
                            }
                            else -> {
                                if (carousel.feedStyle.feedFormat == Orientation.PORTRAIT) {
                                    verticalRowsAdapter.getUpdatedListRow(
                                        carousel,
                                        CardRowAdapter.RowType.PORTRAIT,
                                        presenterSelector = feedCardPresenterPortrait
                                    )
                                } else {
                                    verticalRowsAdapter.getUpdatedListRow(
                                        carousel,
                                        CardRowAdapter.RowType.LANDSCAPE,
                                        presenterSelector = feedCardPresenterLandscape
                                    )
                                }
                            }
                        }
                    }
                }

                // Diffing lets unchanged rows keep their view holders instead of rebinding the
                // whole list.
                verticalRowsAdapter.setItems(rows, CardRowAdapter.rowDiffCallback)

                // Because rows map one-to-one to carousels, the carousel index is also the row
                // position. Example: a recorded hashKey at index 3 scrolls to row 3. No scroll
                // happens when scrollToTop is set, when nothing is recorded, or when no carousel
                // matches (-1).
                if (!state.scrollToTop && selectedCarouselId != 0L) {
                    val position = carousels.indexOfFirst { carousel ->
                        carousel.hashKey == selectedCarouselId
                    }

                    if (position != -1) {
                        verticalGridView?.layoutManager?.scrollToPosition(position)
                    }
                }
                backgroundTransition.a()
                verticalGridView?.visibility = View.VISIBLE
                feedController?.enabled = true
                refreshRows()

                // A screen view is logged only when the state carries a screen name.
                state.trackScreenName?.let { screenName ->
                    analyticsController.logScreenView(requireActivity(), screenName)
                }
            }
        }
    }

    /**
     * Scans the rows in order and appends the new cards to the end of the first FeedRow whose feed
     * equals the update's feed. If no row matches, the update is dropped.
     */
    private fun observeLoadMoreUpdate(update: FeedLoadMoreUpdate) {
        for (i in 0 until verticalRowsAdapter.size()) {
            val row = verticalRowsAdapter.get(i)
            if (row is FeedRow && row.feed == update.cardFeed) {
                row.apply {
                    feed = update.cardFeed
                    rowAdapter.addAll(rowAdapter.size(), update.cards)
                }
                return
            }
        }
    }

    private fun releasePlayerHolder() {
        playerHolderRef?.get()?.onRefresh()
        playerHolderRef = null
    }

    /**
     * The row is cast to FeedRow, so a click in a row of another class throws. The carousel is
     * recorded for every clicked item, including item types that match neither branch.
     */
    inner class RowClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            val carouselRow = row as FeedRow
            when (item) {
                is FeedCard -> {
                    val metricsTracker = uiHelpers.feedMetricsTracker
                    metricsTracker.trackCardSecondary(item.cardMetrics, carouselRow.feed.metrics)
                    viewModel.onCardClicked(item)
                }
                is FeedRowCards.SeeMoreCard -> {
                    viewModel.openFeed(carouselRow.feed)
                }
            }
            selectedCarouselId = carouselRow.feed.hashKey
        }
    }

    /**
     * Runs on each item selection. It requests more cards near the end of a paginated row, then
     * moves the player reference to the newly selected card holder.
     */
    inner class RowSelectedListener : n0_2 {
        override fun a(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Any?
        ) {
            val abstractRow = row as Row?
            val featureRow: BaseFeatureRow? = abstractRow as? FeedRow
            if (featureRow?.features
                ?.accessMoreMethod ==
                ListRowFeatures.AccessMethod.PAGINATION_ACCESS_METHOD &&
                item != null
            ) {
                with(abstractRow as FeedRow) {
                    // Example: 10 items with index 8 selected gives done = 2, so a load is
                    // requested if the feed has more. Index 7 gives 3, so no load. An item not
                    // found gives -1, so done = 11 and no load.
                    val position = rowAdapter.indexOf(item)
                    val limit = rowAdapter.size()
                    val feed = feed

                    val done = limit - position
                    if (done < 3 && feed.hasMore()) {
                        viewModel.userLoadMore(feed)
                    }
                }
            }

            // release the player of the row that is being de-selected
            releasePlayerHolder()

            // The previous holder was released just above, so it is refreshed before the new
            // holder receives valdeLio.
            if (itemViewHolder is CardCallback) {
                playerHolderRef = WeakReference(itemViewHolder)
                itemViewHolder.onItemSelected(valdeLio)
            }
        }
    }

    /**
     * A null src clears the cache and shows the plain background colour. Otherwise an image sized
     * to the screen is requested, and on success it is wrapped in a ProgressDrawable over the
     * background colour. On failure nothing changes, so the previous background stays.
     */
    private fun setBackgroundImage(src: String?) {
        val context = requireContext()
        val backgroundColor = ContextCompat.getColor(context, R.color.background)
        if (src != null) {
            val deviceInfo = uiHelpers.deviceInfo
            val imageUri = RemoteImageLoader.buildImageUrl(
                deviceInfo.screenWidth,
                deviceInfo.screenHeight,
                src,
                "identity16x9"
            )
            val imageLoader = uiHelpers.imageConfig()
            imageLoader.loadImageUrl(
                imageUri.build().toString(),
                object : RemoteImageLoader.ImageLoadListener<Bitmap> {
                    override fun imageLoaded(image: Bitmap) {
                        val drawable = ProgressDrawable(
                            color = backgroundColor,
                            threshold = 0.9f,
                            bitmap = image
                        )
                        backgroundManager?.g(drawable)
                        backgroundAlpha?.let {
                            drawable.setProgress(it)
                        }
                        // Caching src alongside the drawable lets the Success handler compare urls
                        // and skip reloading the same image.
                        currentBackground = CachedImage(drawable, src)
                        backgroundDrawable = drawable
                    }

                    override fun onLoadFailed() {}
                },
                false,
                0f,
                deviceInfo.screenWidth,
                deviceInfo.screenHeight
            )
        } else {
            currentBackground = null
            backgroundManager?.f(backgroundColor)
        }
    }
}
