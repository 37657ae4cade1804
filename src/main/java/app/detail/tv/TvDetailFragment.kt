/*
 * Builds and drives a TV detail screen for one asset as a vertical list of rows: a header, an
 * optional seasons row, an optional episodes row and related feed rows. onCreate sets up the
 * presenters and the row adapter, then asks the view model to load the navigation target.
 * onViewCreated collects the view model's flows, and each observe* handler turns state into rows
 * or adapter updates. A background trailer player is shown, resumed or rewound by updatePlayer,
 * which reads the scroll offset, the paused flag and the ready and completed flags. Those flags
 * are shared with the player callbacks and the lifecycle methods.
 */
package app.detail.tv

import analyticsrows.AnalyticsListRow
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import core.CoreApplication
import detailbase.ActionsRow
import detailbase.BaseDetailFragment
import app.feed.ui.DetailHeaderRow
import detailmodule.DetailModule
import app.detail.tv.AppComponent as TvDetailComponent
import detailrows.CastRow
import detailrows.CastRowPresenter
import detailrows.DescriptionRow
import detailrows.HighlightsRow
import detailrows.HighlightsRowPresenter
import detailrows.ItemClickListener
import detailrows.NextEpisodeRow
import detailrows.NextEpisodeRowPresenter
import detailrows.PersonsRow
import detailrows.PersonsRowPresenter
import detailrows.RelatedRow
import detailrows.RelatedRowPresenter
import app.glide2.SumoImageLoader as ImageLoader
import imageloading.SumoImage
import app.di6.AppViewModelFactory
import javax.inject.Inject
import keyevents.KeyEventHandler
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.launchOnView
import app.content5.Feed
import app.content5.FeedCard
import model.ContentItem
import app.season.state.ListItem
import app.content5.Content.ThumbsRating
import model.RowAnalytics
import app.controllers.NavigationController
import navigation3.PlaybackTarget as DetailNavigation
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.RatioImageView
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.tv.customview.TvImageButton
import parallax.ParallaxDrawable
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import player.AssetListRow
import app.ui5.BackgroundPlayerController
import tvcommon.BackgroundPlayerControllerProvider as BackgroundPlayerHost
import player.BackgroundPlayerListener
import app.rows.RowAccess as RowConfig
import player.VideoRowPresenter
import rowadapter.AssetCardPresenters
import rowadapter.CardItem
import rowadapter.VerticalRowsAdapter
import app.detail.tv.DetailRowPresenter as TvDetailHeaderRowPresenter
import app.detail.tv.SeasonSelectorPresenter as SeasonItemPresenter
import app.detail.tv.AccessibleRowPresenter as SeasonsRowPresenter
import app.season.state.Action
import app.season.state.DetailViewState as DetailState
import app.season.state.DetailErrorRetryAction as ErrorEvent
import app.season.state.FeedsState as RelatedState
import app.season.state.SeasonListItem
import app.season.state.SeasonScreenState as SeasonsAndEpisodesState
import app.season.state.PlaybackState as TrailerState
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import viewmodel.PhoneDetailViewModel as DetailViewModel

/**
 * Detail of asset.
 */
class TvDetailFragment :
    BaseDetailFragment(),
    TvDetailHeaderRowPresenter.DetailHeaderListener,
    ItemClickListener,
    KeyEventHandler {

    /**
     * Player to show when some assets have a trailer.
     */
    var backgroundPlayerController: BackgroundPlayerController? = null

    /**
     * Filled in by the component in onAttach, before onCreate uses it to build viewModel.
     */
    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<DetailViewModel>

    /**
     * Created in onCreate and scoped to this fragment; every user action is sent to it through
     * dispatch.
     */
    lateinit var viewModel: DetailViewModel

    /**
     * Used only to start playback of a highlight by id.
     */
    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Supplies the image loader, device screen size, accessibility controller and metrics tracker
     * that the presenters and image loads use.
     */
    @Inject
    lateinit var uiHelpers: UiHelpers

    /**
     * Shows both retryable errors from the view model and the fatal detail-load error, whose
     * second callback finishes the activity.
     */
    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    /**
     * Obtained in onActivityCreated; it stays null before that, and updateBackground skips the
     * background change while it is null.
     */
    var backgroundManager: BackgroundManager? = null

    /**
     * Controls the parallax in the background.
     */
    var parallaxController: ParallaxDrawable? = null

    // The list item presenters.
    lateinit var seasonItemPresenter: SeasonItemPresenter
    /**
     * Shown for ListItem.EmptyItem entries; its callback dispatches Action.Retry.
     */
    lateinit var emptyEpisodeListPresenter: EmptyEpisodeListPresenter
    /**
     * Draws ListItem.EpisodeItem cards in the episodes row.
     */
    lateinit var episodesCardPresenter: EpisodeCardPresenter
    /**
     * Used for the first related feed row only.
     */
    lateinit var primaryPresenter: ClassPresenterSelector
    /**
     * Used for every related feed row after the first.
     */
    lateinit var secondaryPresenter: ClassPresenterSelector

    /**
     * Presenter of the header row of the asset.
     */
    lateinit var tvDetailHeaderRowPresenter: TvDetailHeaderRowPresenter

    /**
     * Row which displays the header of the asset.
     */
    lateinit var detailHeaderRow: DetailHeaderRow

    /**
     * Tabs of seasons.
     */
    lateinit var seasonsAdapter: ArrayObjectAdapter

    /**
     * Display vertical rows containing the header, seasons and the various lists.
     */
    lateinit var verticalRowsAdapter: VerticalRowsAdapter

    /**
     * Mode of the asset's detail.
     */
    lateinit var detailsMode: DetailsMode

    /**
     * List of episodes.
     */
    var episodesAdapter: ArrayObjectAdapter? = null

    /**
     * True once the player reported that the trailer is ready.
     */
    var playbackStopped = false

    /**
     * True if the player has completed playing or failed, then it is not allowed to be restarted.
     */
    var playbackCompleted = false

    /**
     * Vertical scroll offset of the grid view.
     */
    var scrollOffset = 0f

    /**
     * True while the fragment is paused.
     */
    var isPlaybackPaused = true

    /**
     * Progress bar shown while the detail is loading.
     */
    val backgroundHelper = ProgressBarManager().apply {
        // The progress bar appears only if show() is not followed by hide() within 200 ms, so
        // quick loads never flash it.
        initialDelay = 200L
    }

    /**
     * Episode differ between items of the current list and the new submitted list.
     */
    val episodeDiffCallback = EpisodeDiffCallback()

    /**
     * Season differ between items of the current list and the new submitted list.
     */
    val relatedDiffCallback = RelatedDiffCallback()

    /**
     * Row differ between items of the current list and the new submitted list.
     */
    val rowDiffCallback = object : DiffCallback<Row>() {

        /**
         * Compares the rows with [equal] only when both are of the given [type].
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Row> matches(first: Row, second: Row, type: Class<T>, equal: (T, T) -> Boolean): Boolean {
            // Both rows must be instances of type (subclasses included) before the unchecked casts
            // are made; otherwise the pair does not match.
            if (type.isAssignableFrom(first.javaClass) && type.isAssignableFrom(second.javaClass)) {
                // The casts cannot fail here because the isAssignableFrom checks above already
                // passed.
                return equal(first as T, second as T)
            }
            // Rows of any other type never compare as equal through this helper.
            return false
        }

        // Contents match only when both rows have the exact same class and that class is one of
        // the six listed row types (or a subclass of one) whose equals returns true. Any other row
        // type, such as a RelatedRow, is always reported as changed.
        override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
            // The exact-class check comes first, so a SeasonsRow and another ListRow subclass
            // never pass the lenient isAssignableFrom checks that follow.
            if (oldItem::class == newItem::class) {
                if (matches(oldItem, newItem, DetailHeaderRow::class.java) { first, second -> first == second } ||
                    matches(oldItem, newItem, DescriptionRow::class.java) { first, second -> first == second } ||
                    matches(oldItem, newItem, SeasonsRow::class.java) { first, second -> first == second } ||
                    matches(oldItem, newItem, ActionsRow::class.java) { first, second -> first == second } ||
                    matches(oldItem, newItem, AssetListRow::class.java) { first, second -> first == second } ||
                    matches(oldItem, newItem, HighlightsRow::class.java) { first, second -> first == second }
                ) {
                    // One matching type is enough to count the rows as the same content.
                    return true
                }
            }
            // Reached for mismatched classes and for row types not listed above.
            return false
        }

        // Identity is checked by reference (===), so two rows count as the same item only when
        // they are the same instance. For example, two equal DescriptionRow objects have the same
        // contents but are different items.
        override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
            if (oldItem::class == newItem::class) {
                if (matches(oldItem, newItem, DetailHeaderRow::class.java) { first, second -> first === second } ||
                    matches(oldItem, newItem, DescriptionRow::class.java) { first, second -> first === second } ||
                    matches(oldItem, newItem, SeasonsRow::class.java) { first, second -> first === second } ||
                    matches(oldItem, newItem, ActionsRow::class.java) { first, second -> first === second } ||
                    matches(oldItem, newItem, AssetListRow::class.java) { first, second -> first === second } ||
                    matches(oldItem, newItem, HighlightsRow::class.java) { first, second -> first === second }
                ) {
                    // The same six row types are accepted as in areContentsTheSame.
                    return true
                }
            }
            // Unlisted row types are never treated as the same item, so the differ replaces them.
            return false
        }
    }

    /**
     * Listener which restores the selected season when the seasons row is bound.
     */
    val selectionListener = ListRowSelectionListener()

    /**
     * Player state callbacks that guide the logic of starting and pausing the player.
     */
    val playerCallback = object : BackgroundPlayerListener {

        /*
         * These callbacks hide the trailer once the video has ended or failed.
         */

        override fun onComplete() {
            // Setting this flag first makes the updatePlayer call below rewind instead of
            // resuming, and the trailer cannot be restarted until a Disabled trailer state resets
            // the flag.
            playbackCompleted = true
            // Tells the view model that the trailer is finished.
            viewModel.dispatch(Action.Close)
            // Runs after the flag change so that the new state decides what the player does.
            updatePlayer()
        }

        // Handled exactly like completion: the trailer is marked finished, closed and never
        // resumed.
        override fun onTracksChanged(error: PlaybackError) {
            playbackCompleted = true
            viewModel.dispatch(Action.Close)
            updatePlayer()
        }

        // The player is ready, so playback may start once the header is scrolled to the top and
        // the fragment is resumed.
        override fun onReady() {
            playbackStopped = true
            // Starts the trailer right away if those conditions already hold.
            updatePlayer()
        }

        /*
         * Callbacks not relevant for this view.
         */

        override fun onBuffering() = Unit
        // Errors are ignored here; failures reach this fragment through onTracksChanged.
        override fun onError() = Unit
        override fun onVolumeChanged(volume: Float) = Unit
        override fun onPlayingChanged(isPlaying: Boolean) = Unit
    }

    /**
     * Forwards the retry action and the message type carried by the event.
     */
    private fun displayError(error: ErrorEvent) {
        displayErrorHelper.displayError(error.actionToRetry, errorMessageType = error.error)
    }

    /**
     * Handles one header state emission. The first Success builds the header, seasons and episodes
     * rows once, and later Successes only refresh the header. Error offers a retry, or finishing
     * the activity, and Empty shows the progress bar.
     */
    private fun observeDetailState(state: DetailState) {
        // Retrying calls fetchDetail again, and the second callback closes the whole activity.
        if (state is DetailState.Error) {
            displayErrorHelper.displayError(
                { viewModel.detailStateProvider.fetchDetail() },
                { requireActivity().finish() },
                state.errorMessageType,
            )
        } else if (state is DetailState.Success) {
            // The loading flag toggles the progress bar on every Success, including later ones.
            if (state.loading) {
                backgroundHelper.show()
            } else {
                backgroundHelper.hide()
            }
            // Whether detailHeaderRow has been set tells a refresh apart from the first successful
            // load.
            if (this::detailHeaderRow.isInitialized) {
                detailHeaderRow.headerState = state.header
                // The header row object is updated in place, so the rows adapter is told to
                // rebind.
                verticalRowsAdapter.notifyRowsChanged()
            } else {
                // Shows the plain background color right away, because the parallax image arrives
                // later.
                updateBackground()
                // The background image is fetched at full screen size. When no image source is
                // present, the background stays a solid color.
                state.header.image?.src?.let { url ->
                    val imageUri = ImageLoader.buildImageUrl(
                        uiHelpers.deviceInfo.screenWidth,
                        uiHelpers.deviceInfo.screenHeight,
                        url,
                        "identity16x9",
                    )
                    // The image loads asynchronously, and the parallax background replaces the
                    // color only when the bitmap arrives.
                    uiHelpers.imageConfig().loadImageUrl(
                        imageUri.build().toString(),
                        object : ImageLoader.ImageLoadListener<Bitmap> {
                            // Wraps the bitmap in a parallax drawable, which the scroll-offset
                            // callback set in onCreate then moves.
                            override fun imageLoaded(drawable: Bitmap) {
                                parallaxController = ParallaxDrawable(drawable)
                                updateBackground()
                            }

                            // On failure the solid color stays.
                            override fun onLoadFailed() = Unit
                        },
                        false,
                        0f,
                        uiHelpers.deviceInfo.screenWidth,
                        uiHelpers.deviceInfo.screenHeight,
                    )
                }
                // The header always goes at index 0, which getDetailViewHolder relies on.
                val headerRow = DetailHeaderRow(state.header)
                detailHeaderRow = headerRow
                verticalRowsAdapter.add(0, headerRow)
                // Restores any selection held in selectionState now that rows exist.
                selectionState.pendingSelection?.restore()

                // Seasons and episodes rows are only built when the state carries show
                // information.
                state.showState?.let { seasons ->
                    detailsMode = if (!seasons.showEvent && !seasons.showNews) {
                        DetailsMode.EPISODES
                    } else {
                        DetailsMode.SEASONS_ONLY
                    }
                    // Created even when no seasons row is added, so the seasons handler's
                    // isInitialized guard passes for every show.
                    seasonsAdapter = ArrayObjectAdapter(seasonItemPresenter)
                    // The seasons row goes right after the header, at index 1 when the header is
                    // row 0.
                    if (seasons.hasSeasons) {
                        verticalRowsAdapter.add(
                            indexOfRowOfType(DetailHeaderRow::class.java),
                            SeasonsRow(seasonsAdapter),
                        )
                    }
                    // The episodes row uses its own presenter selector, so empty, episode and
                    // loading items each get their own card.
                    if (detailsMode != DetailsMode.SEASONS_ONLY) {
                        val episodePresenterSelector = ClassPresenterSelector()
                        episodePresenterSelector.addClassPresenter(
                            ListItem.EmptyItem::class.java,
                            emptyEpisodeListPresenter,
                        )
                        episodePresenterSelector.addClassPresenter(
                            ListItem.EpisodeItem::class.java,
                            episodesCardPresenter,
                        )
                        episodePresenterSelector.addClassPresenter(
                            ListItem.Loading::class.java,
                            LoadingEpisodePresenter(requireContext()),
                        )
                        // Kept in a field so that observeSeasonAndEpisodesState and
                        // SelectedListener can reach the episode items.
                        val adapter = ArrayObjectAdapter(episodePresenterSelector)
                        episodesAdapter = adapter
                        // A header title is shown only when there is no seasons row to name the
                        // season and a unique season title exists.
                        val header = if (!seasons.hasSeasons && seasons.uniqueSeasonTitle.isNotEmpty()) {
                            HeaderItem(seasons.uniqueSeasonTitle)
                        } else {
                            null
                        }
                        val title = getString(R.string.analytics_episode_list_title)
                        // The analytics id is the hash of the localized title, so it changes with
                        // the device language.
                        val analytics = RowAnalytics(0, title.hashCode(), title, title)
                        // Placed after the seasons row, or appended at the end when no seasons row
                        // exists. For example, rows [Header, Seasons] give index 2.
                        verticalRowsAdapter.add(
                            indexOfRowOfType(SeasonsRow::class.java),
                            EpisodesRow(header, adapter, analytics),
                        )
                    }
                }
                // Tracked once, on the first successful load, using the asset title.
                trackScreen(getString(R.string.analytics_screen_detail, state.header.title))
            }
        } else if (state == DetailState.Empty) {
            // Empty means nothing has loaded yet, so only the progress bar is shown.
            backgroundHelper.show()
        }
    }

    /**
     * Posts the row changes to the view's message queue. When there is no view, the update is
     * dropped.
     */
    private fun observeRelatedState(state: RelatedState) {
        if (state is RelatedState.Enabled) {
            val related = state.feeds
            view?.post { onRelatedLoaded(related) }
        } else {
            view?.post { onRelatedEmpty() }
        }
    }

    /**
     * Applies a seasons/episodes state to the two adapters. It is skipped until the first Success
     * has created seasonsAdapter, and states for other screens are ignored.
     */
    private fun observeSeasonAndEpisodesState(state: SeasonsAndEpisodesState) {
        if (this::seasonsAdapter.isInitialized && state is SeasonsAndEpisodesState.Available) {
            // seasonIndex counts only Season entries, but the grid position counts every item. For
            // example, [X, Season A, Season B] with seasonIndex 1 selects Season B at position 2.
            val selectedSeason = state.seasons
                .filterIsInstance<SeasonListItem.Season>()
                .getOrNull(state.seasonIndex)
            // An out-of-range seasonIndex falls back to position 0.
            val selectedPosition = if (selectedSeason != null) state.seasons.indexOf(selectedSeason) else 0
            // Stored so that the seasons row selects this position when it is bound later.
            selectionListener.selectedPosition = selectedPosition

            // Select the season in the seasons row if it is already displayed.
            var seasonsGridView: BaseGridView? = null
            for (index in 0 until verticalRowsAdapter.size()) {
                if (verticalRowsAdapter.get(index) is SeasonsRow) {
                    seasonsGridView = (getRowViewHolder(index) as? ListRowPresenter.ViewHolder)?.gridView
                    break
                }
            }
            // When the seasons row is not bound yet, the grid is null and only the stored position
            // applies.
            seasonsGridView?.setSelectedPosition(selectedPosition)

            // Diffing keeps unchanged season views in place instead of rebuilding the row.
            seasonsAdapter.setItems(state.seasons, relatedDiffCallback)

            when (detailsMode) {
                DetailsMode.SEASONS_ONLY -> {
                    // In this mode no episodes adapter is created in observeDetailState, so the
                    // call only acts if one exists.
                    view?.post { episodesAdapter?.setItems(state.details, episodeDiffCallback) }
                }
                else -> {
                    // Looks for the bound episodes grid so that the update can wait until the grid
                    // is idle.
                    var episodesGridView: HorizontalGridView? = null
                    for (index in 0 until verticalRowsAdapter.size()) {
                        if (verticalRowsAdapter.get(index) is EpisodesRow) {
                            episodesGridView = (getRowViewHolder(index) as? ListRowPresenter.ViewHolder)?.gridView
                            break
                        }
                    }
                    // With a bound grid, the update runs either now or on the grid's next frame,
                    // never both.
                    if (episodesGridView != null) {
                        val updateEpisodes = {
                            episodesAdapter?.setItems(state.details, episodeDiffCallback)
                            Unit
                        }
                        // The items can only be replaced while the grid is idle.
                        if (!episodesGridView.isComputingLayout && episodesGridView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Safe to change the items now, because the grid is neither laying out
                            // nor scrolling.
                            updateEpisodes()
                            return
                        }
                        // Deferred to the grid's queue. The captured state is applied later, even
                        // if newer states arrive meanwhile.
                        episodesGridView.post { updateEpisodes() }
                        return
                    }
                    // The row is not bound yet, so the adapter is updated directly, and any
                    // exception it throws is discarded.
                    runCatching {
                        episodesAdapter?.setItems(state.details, episodeDiffCallback)
                    }
                }
            }
        }
    }

    private fun observeSnackbarText(text: String) {
        // Shows each message from the view model as a short toast.
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Enabled hands the playback data to the player. Disabled resets both flags and rewinds, so
     * the trailer waits for a new onReady before playing again.
     */
    private fun observeTrailerState(state: TrailerState) {
        if (state is TrailerState.Enabled) {
            backgroundPlayerController?.setTrackSelection(state.playbackData)
        } else if (state == TrailerState.Disabled) {
            playbackStopped = false
            playbackCompleted = false
            backgroundPlayerController?.release()
            backgroundPlayerController?.skipBackward()
            // The header controls stay visible while no trailer is running.
            getDetailViewHolder()?.setControlsVisible(true)
        }
    }

    /**
     * A null time means there is nothing to play, so the click is ignored.
     */
    override fun onHighlightClicked(thumbnailTimeMs: Long?) {
        thumbnailTimeMs?.let {
            navigationController.playById(it)
        }
    }

    /**
     * The base fragment finds its vertical grid through this layout id.
     */
    override fun findGridViewFromRoot(view: View): VerticalGridView {
        return view.findViewById(R.id.list_vertical)
    }

    /**
     * Also reached from onKeyDown for the last-channel key and key code 301.
     */
    override fun onInfoClicked() {
        viewModel.dispatch(Action.Refresh)
    }

    /**
     * The view model handles the item, and the trailer is rewound and paused.
     */
    override fun onItemClicked(item: ContentItem) {
        viewModel.dispatch(Action.ItemAction(item))
        backgroundPlayerController?.skipBackward()
        backgroundPlayerController?.pause()
    }

    /**
     * Removes the rating if there is one, otherwise shows the rating dialog.
     */
    override fun onRatingClicked() {
        // Rated items are cleared to UNRATED on click; only unrated items open the dialog.
        val unrated = ThumbsRating.UNRATED
        if (detailHeaderRow.headerState.thumbsRatingState != ThumbsRating.UNRATED) {
            submitRating(unrated)
        } else {

            // Without a context there is nothing to inflate the dialog in, so the click is
            // ignored.
            val context = getContext() ?: return
            val dialogView = LayoutInflater.from(context).inflate(R.layout.tv_dialog_rating, null, false)

            // Each required view is looked up by id and fails fast with a NullPointerException
            // naming the missing resource.
            val btnDown = ViewBindings.findChildViewById<TvImageButton>(dialogView, R.id.btn_rate_down)
                ?: run {
                    val resName = dialogView.resources.getResourceName(R.id.btn_rate_down)
                    throw NullPointerException("Missing required view with ID: $resName")
                }

            val btnUp = ViewBindings.findChildViewById<TvImageButton>(dialogView, R.id.btn_rate_up) ?: run {
                val resName = dialogView.resources.getResourceName(R.id.btn_rate_up)
                throw NullPointerException("Missing required view with ID: $resName")
            }

            val image = ViewBindings.findChildViewById<RatioImageView>(dialogView, de.ixravan.mobile.R.id.image)
                ?: run {
                    val resName = dialogView.resources.getResourceName(de.ixravan.mobile.R.id.image)
                    throw NullPointerException("Missing required view with ID: $resName")
                }

            val ratingPopupText = ViewBindings.findChildViewById<Tv2TextView>(dialogView, R.id.rating_popup_text)
                ?: run {
                    val resName = dialogView.resources.getResourceName(R.id.rating_popup_text)
                    throw NullPointerException("Missing required view with ID: $resName")
                }

            val ratingPopupTitle = ViewBindings.findChildViewById<Tv2TextView>(dialogView, R.id.rating_popup_title)
                ?: run {
                    val resName = dialogView.resources.getResourceName(R.id.rating_popup_title)
                    throw NullPointerException("Missing required view with ID: $resName")
                }

            // The dialog layout's root must be a FrameLayout, or the cast throws.
            val layout = dialogView as FrameLayout
            val dialog: Dialog = AlertDialog.Builder(context, R.style.SumoTv_RatingDialogTheme)
                .setView(layout)
                .create()

            // The dialog is shown before its image loads, so the image fills in asynchronously.
            dialog.show()

            // Both granular corners use the same radius taken from a dimension resource.
            val borderRadius = context.resources.getDimension(R.dimen.detail_dialog_rating_border_radius)
            // Without a header image, the dialog shows no picture.
            detailHeaderRow.headerState.image?.let {
                uiHelpers.imageConfig().loadSumoImageUrl(
                    image,
                    SumoImage(it.src, "identity16x9"),
                    corners = ImageLoader.GranularCorners(borderRadius, borderRadius),
                )
            }

            // Each button closes the dialog before submitting, so a single press sends one rating.
            btnUp.setOnClickListener {
                dialog.dismiss()
                submitRating(ThumbsRating.UP)
            }

            btnDown.setOnClickListener {
                dialog.dismiss()
                submitRating(ThumbsRating.DOWN)
            }
        }
    }

    /**
     * The rest of this method depends on onCreate having already built the header presenter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The player comes from an activity that implements the host interface. Otherwise it stays
        // null and every player call in this class does nothing.
        backgroundPlayerController = (activity as? BackgroundPlayerHost)?.backgroundPlayerController
        backgroundManager = BackgroundManager.getInstance(activity)
        // Lets the header presenter auto-hide with the background player.
        tvDetailHeaderRowPresenter.autoHideController = backgroundPlayerController
    }

    /**
     * Injection runs before super.onAttach, so the injected fields are set before any attach logic
     * in the base class and before onCreate.
     */
    override fun onAttach(context: Context) {

        /*
         * Injection of the dependencies.
         */

        val application = requireActivity().application as CoreApplication

        // Builds the component for this fragment and fills every @Inject field.
        TvDetailComponent(
            DetailModule(),
            androidx.fragment.app.c1_2(),
            application.appComponent,
            this
        ).inject(this)

        super.onAttach(context)
    }

    /**
     * Builds every presenter and the rows adapter and starts loading, all before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a "navigation" argument, the method returns before any setup.
        val navigation = requireArguments().getParcelable<DetailNavigation>("navigation") ?: return

        // Registers the listener that reselects the stored season whenever the seasons row is
        // bound.
        setAdapterListener(selectionListener)

        tvDetailHeaderRowPresenter = TvDetailHeaderRowPresenter(
            uiHelpers.imageConfig(),
            this,
            uiHelpers.accessibilityController,
        )

        /*
         * Create the list item presenters.
         */
        seasonItemPresenter = SeasonItemPresenter(requireContext())
        // The empty-list card's action retries loading through the view model.
        emptyEpisodeListPresenter = EmptyEpisodeListPresenter { viewModel.dispatch(Action.Retry) }
        episodesCardPresenter = EpisodeCardPresenter(requireContext(), uiHelpers)
        // Two separate presenter instances come from the same factory, so the first related row
        // does not share its presenter with the others.
        primaryPresenter = AssetCardPresenters.create(requireContext(), uiHelpers)
        secondaryPresenter = AssetCardPresenters.create(requireContext(), uiHelpers)

        /*
         * Each row type of the vertical list gets its own presenter.
         */
        val rowsPresenter = ClassPresenterSelector()
        // ClassPresenterSelector also searches superclasses, so every row class below needs its
        // own entry only where its presenter differs.
        rowsPresenter.addClassPresenter(DetailHeaderRow::class.java, tvDetailHeaderRowPresenter)
        // ListRow subclasses without their own entry, such as the related feed rows, fall back to
        // this presenter.
        rowsPresenter.addClassPresenter(
            ListRow::class.java,
            VideoRowPresenter(uiHelpers.accessibilityController).apply {
                // The filter returns true for every row.
                rowFilter = { true }
            }
        )
        // SeasonsRow is a ListRow, but this exact-class entry gives it its own presenter.
        rowsPresenter.addClassPresenter(SeasonsRow::class.java, SeasonsRowPresenter(uiHelpers.accessibilityController))
        rowsPresenter.addClassPresenter(
            NextEpisodeRow::class.java,
            NextEpisodeRowPresenter(uiHelpers.accessibilityController, uiHelpers.imageConfig(), this)
        )
        rowsPresenter.addClassPresenter(RelatedRow::class.java, RelatedRowPresenter(uiHelpers.accessibilityController))
        rowsPresenter.addClassPresenter(CastRow::class.java, CastRowPresenter())
        rowsPresenter.addClassPresenter(HighlightsRow::class.java, HighlightsRowPresenter())
        rowsPresenter.addClassPresenter(PersonsRow::class.java, PersonsRowPresenter())

        // All rows of the screen live in this single adapter, which is attached in onViewCreated.
        verticalRowsAdapter = VerticalRowsAdapter(rowsPresenter)

        // Clicks and selections are routed to the inner listener classes below.
        setOnItemViewClickedListener(ClickListener())
        setOnItemViewSelectedListener(SelectedListener())

        // Needs viewModelFactory, so it must run after injection in onAttach.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DetailViewModel::class.java)

        // Load the asset
        viewModel.load(navigation)

        // Every scroll moves the parallax, records the offset for updatePlayer and re-evaluates
        // the trailer.
        onScrollOffsetChanged = {
            parallaxController?.setScrollOffset(it)
            scrollOffset = it
            updatePlayer()
        }
    }

    /**
     * Get the view holder of the header row if present.
     */
    fun getDetailViewHolder(): TvDetailHeaderRowPresenter.DetailViewHolder? {
        // Returns null when the list is empty, when row 0 is not the header, or when its view
        // holder is not bound.
        if (verticalRowsAdapter.size() > 0) {
            if (verticalRowsAdapter.get(0) is DetailHeaderRow) {
                return getRowViewHolder(0) as? TvDetailHeaderRowPresenter.DetailViewHolder
            }
        }

        return null
    }

    /**
     * Releases the progress bar's hold on the root view before the view is destroyed.
     */
    override fun onDestroyView() {
        backgroundHelper.setRootView(null)
        super.onDestroyView()
    }

    /**
     * Finds the index in the [verticalRowsAdapter] of the row with [RelatedRow], or -1.
     */
    fun indexOfRelatedRow(): Int = verticalRowsAdapter.rows().indexOfFirst { it is RelatedRow }

    /**
     * Returns the index after the first row of the given [type], otherwise the number of rows.
     */
    fun <T> indexOfRowOfType(type: Class<T>): Int {
        // The isAssignableFrom check also matches subclasses of type. For example, with rows
        // [Header, Seasons, X], SeasonsRow gives index 2, and a missing type gives 3.
        val index = verticalRowsAdapter.rows().indexOfFirst { type.isAssignableFrom(it.javaClass) }

        return if (index != -1) index + 1 else verticalRowsAdapter.size()
    }

    /**
     * Sets the background color, or the parallax image once it has been loaded.
     */
    fun updateBackground() {
        // The same color is passed to the player and, when no parallax is loaded, to the
        // background manager.
        val color = ContextCompat.getColor(requireContext(), R.color.background)
        backgroundPlayerController?.setRepeatMode(color)
        val parallax = parallaxController
        // The solid color is used until the parallax image has loaded. This method is called again
        // from the image callback to switch to the image.
        if (parallax != null) {
            backgroundManager?.setDrawable(parallax)
        } else {
            backgroundManager?.setColor(color)
            backgroundPlayerController?.setRepeatMode(color)
        }
    }

    fun submitRating(rating: ThumbsRating) {
        // The rating reaches the view model as Action.SearchResult; UNRATED clears an existing
        // rating.
        viewModel.dispatch(Action.SearchResult(rating))
    }

    /**
     * Shows, resumes, pauses or hides the trailer depending on the scroll position and the player state.
     */
    fun updatePlayer() {
        // Runs on every call, even while paused, so the volume follows contentOffset.
        backgroundPlayerController?.setVolume(contentOffset)
        // Nothing else changes while the fragment is paused.
        if (!isPlaybackPaused) {
            // The trailer plays only with the header scrolled fully to the top. For example,
            // playbackStopped true, playbackCompleted false and offset 0 leads to skipForward and
            // then play.
            if (scrollOffset == 0f) {
                // A finished or failed trailer is rewound instead of replayed.
                if (playbackCompleted) {
                    backgroundPlayerController?.skipBackward()
                } else if (playbackStopped) {
                    // When the player has not reported ready, the top position does nothing.
                    backgroundPlayerController?.skipForward()
                    backgroundPlayerController?.play()
                }
            } else {
                // Any scroll away from the top rewinds the trailer and toggles mute.
                backgroundPlayerController?.skipBackward()
                backgroundPlayerController?.toggleMute()
            }
        }
    }

    /**
     * Returning true consumes the key; returning false lets normal focus handling use it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The last-channel key and key code 301 act like the info button.
        if (keyCode != KeyEvent.KEYCODE_LAST_CHANNEL && keyCode != 301) {
            // Without a playing trailer, each key press restarts a 5-second timer that hides the
            // header controls, and the key is passed on.
            if (backgroundPlayerController?.isPlaying() != true) {
                // Hide the details again after a while without key presses.
                getDetailViewHolder()?.let { holder ->
                    holder.handler.removeCallbacksAndMessages(null)
                    // Clearing the handler first means only the timer from the latest key press
                    // survives.
                    holder.handler.postDelayed({ holder.setControlsVisible(false) }, 5000L)
                }
                return false
            }
            // With a trailer playing, the key shows both the player and header controls and is
            // consumed.
            backgroundPlayerController?.showControls()
            getDetailViewHolder()?.setControlsVisible(true)
        } else {
            onInfoClicked()
        }
        return true
    }

    override fun onTrailerClicked() {
        // Dispatches Action.Seek with its default arguments.
        viewModel.dispatch(Action.Seek())
    }

    /**
     * Marked paused before the listener is removed, so a late call to updatePlayer leaves the
     * player alone.
     */
    override fun onPause() {
        super.onPause()
        isPlaybackPaused = true
        backgroundPlayerController?.removeListener(playerCallback)
    }

    override fun onPlayClicked() {
        viewModel.dispatch(Action.Play)
    }

    /**
     * The player state is re-evaluated before the listener is attached, so a ready trailer can
     * resume without waiting for a new callback.
     */
    override fun onResume() {
        super.onResume()
        isPlaybackPaused = false
        updatePlayer()
        backgroundPlayerController?.addListener(playerCallback)
    }

    /**
     * The background is reapplied each time the page becomes visible.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onPageShown()
        updateBackground()
    }

    /**
     * The ready flag is cleared, so after a restart the trailer waits for a new onReady before it
     * plays again.
     */
    override fun onStop() {
        playbackStopped = false
        backgroundPlayerController?.skipBackward()
        backgroundPlayerController?.pause()
        viewModel.onPageHidden()
        super.onStop()
    }

    /**
     * Attaches the rows adapter and starts collecting the view model's flows in the scope that
     * launchOnView provides.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar is drawn inside this fragment's root view, which must be a ViewGroup.
        backgroundHelper.setRootView(view as ViewGroup)
        setAlignment(resources.getDimensionPixelOffset(R.dimen.detail_rows_margin_top))
        setAdapter(verticalRowsAdapter)

        launchOnView {
            viewModel.displayError
                .onEach { displayError(it) }
                .launchIn(this)

            viewModel.sources.detail().headerState
                .onEach { observeDetailState(it) }
                .launchIn(this)

            // The view model is captured once, so both combined flows come from the same instance.
            val currentViewModel = viewModel
            // combine emits whenever either flow changes, so a new related state also re-applies
            // the latest seasons state and the reverse.
            combine(
                currentViewModel.sources.detail().contentState,
                currentViewModel.sources.related().getRelatedState(),
                ::Pair,
            )
                .onEach { (seasonsState, relatedState) ->
                    observeSeasonAndEpisodesState(seasonsState)
                    // Each run posts a full rebuild of the related rows, removing them and adding
                    // them again.
                    observeRelatedState(relatedState)
                }
                .launchIn(this)

            viewModel.sources.trailer().trailerState
                .onEach { observeTrailerState(it) }
                .launchIn(this)

            // asSharedFlow gives a read-only view of the text stream.
            viewModel.snackbarText.asSharedFlow()
                .onEach { observeSnackbarText(it) }
                .launchIn(this)
        }
    }

    /**
     * The layout must contain R.id.list_vertical for findGridViewFromRoot.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.tv_fragment_details
    }

    /**
     * Requests more items when the selection nears the end of a list, and more rows when it nears the last rows.
     */
    inner class SelectedListener : OnItemViewSelectedListener {
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row?
        ) {
            // Null selections, for example while focus is leaving a row, are ignored.
            if (item == null) {
                return
            }

            // Episodes load more when three or fewer remain. For example, with 20 items and
            // position 17, 20 - 17 = 3 dispatches Next.
            if (row is EpisodesRow) {
                episodesAdapter?.let {
                    val itemPosition = it.indexOf(item)

                    // Load more items when we near the end of the list
                    if (it.size() - itemPosition <= 3) {
                        // Posted, so the dispatch runs after the selection callback returns.
                        view?.post { viewModel.dispatch(Action.Next) }
                    }
                }
            } else if (row is AssetListRow) {
                // Feed rows page only when they use the pagination access method, fewer than three
                // items remain and the feed reports more. For example, with 10 items and position
                // 8, 2 remain, so the next page is requested.
                val itemPosition = row.items.indexOf(item)
                val itemCount = row.items.size()
                val list = row.list

                // Load more items when we near the end of the list
                if (row.access.method == RowConfig.AccessMethod.PAGINATION_ACCESS_METHOD &&
                    itemCount - itemPosition < 3 &&
                    list.hasMore()
                ) {
                    viewModel.dispatch(Action.FeedSelected(row.list))
                }
            }

            // Load more rows when we near the last rows.
            val numberOfListRows = verticalRowsAdapter.rows().count { it is AssetListRow }
            // Rows after the selected one, minus all feed rows. For example, 12 rows, a selection
            // at index 2 and 4 feed rows give 12 - 2 - 4 = 6, which is under 7, so Next is
            // dispatched.
            val remainingRows = verticalRowsAdapter.size() - verticalRowsAdapter.indexOf(row) - numberOfListRows

            if (remainingRows < 7) {
                viewModel.dispatch(Action.Next)
            }
        }
    }

    /**
     * Existing feed rows are removed first, so repeated emissions replace the rows instead of
     * stacking them.
     */
    private fun onRelatedLoaded(related: List<Feed>) {
        onRelatedEmpty()
        // Rows are appended in feed order after all other rows, and only the first feed gets
        // primaryPresenter.
        related.forEachIndexed { position, list ->
            val presenter = if (position == 0) primaryPresenter else secondaryPresenter
            verticalRowsAdapter.add(AssetListRow(list, presenter))
        }
    }

    /**
     * Removes every AssetListRow and leaves the header, seasons and episodes rows untouched.
     */
    private fun onRelatedEmpty() {
        verticalRowsAdapter.rows()
            .filterIsInstance<AssetListRow>()
            .forEach { verticalRowsAdapter.remove(it) }
    }

    /**
     * Maps a clicked item to a view model action by its type; clicks on any other item type are
     * ignored.
     */
    inner class ClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            when {
                // Feed card clicks are tracked in metrics with the row's feed metrics before the
                // action is dispatched.
                item is FeedCard && row is AssetListRow -> {
                    uiHelpers.feedMetricsTracker.trackCardSecondary(item.cardMetrics, row.list.metrics)

                    viewModel.dispatch(Action.CardClick(item))
                }
                item is ListItem.EpisodeItem -> {
                    viewModel.dispatch(Action.EpisodeSelected(item))
                }
                item is SeasonListItem.Season -> {
                    viewModel.dispatch(Action.SelectSeason(item.seasonId))
                }
                // Here the row object itself arrives as the clicked item, and its episode is
                // opened.
                item is NextEpisodeRow -> {
                    viewModel.dispatch(Action.EpisodeSelected(item.episode.episode))
                }
                item is CardItem.Link -> {
                    viewModel.dispatch(Action.OpenContent(item.target))
                }
            }
        }
    }

    /**
     * Selects the [selectedPosition] in the seasons row when it gets bound.
     */
    class ListRowSelectionListener : ItemBridgeAdapter.AdapterListener() {
        /**
         * -1 means no season has been chosen yet, so bound rows keep their default selection.
         */
        var selectedPosition = -1

        /**
         * Runs on every bind, so a seasons row that is recycled or rebound gets the stored
         * position back.
         */
        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            if (selectedPosition != -1 && viewHolder.item is SeasonsRow) {
                // Assumes that the presenter bound to a SeasonsRow produces a
                // ListRowPresenter.ViewHolder.
                val rowPresenter = viewHolder.presenter as RowPresenter
                (rowPresenter.getRowViewHolder(viewHolder.viewHolder) as ListRowPresenter.ViewHolder)
                    .gridView.setSelectedPosition(selectedPosition)
            }
        }
    }

    /**
     * EPISODES adds an episodes row below the seasons. SEASONS_ONLY, chosen for events or news,
     * shows only the seasons row.
     */
    enum class DetailsMode {
        EPISODES,
        SEASONS_ONLY
    }

    /**
     * A ListRow without a header; the separate class lets the presenter selector, the diff
     * callback and the selection listener tell it apart.
     */
    class SeasonsRow(adapter: ArrayObjectAdapter) : ListRow(null, adapter)

    /**
     * Uses the pagination access method for its row configuration.
     */
    class EpisodesRow(header: HeaderItem?, adapter: ArrayObjectAdapter, analytics: RowAnalytics) :
        AnalyticsListRow(header, adapter, analytics, RowConfig(RowConfig.AccessMethod.PAGINATION_ACCESS_METHOD))

    /**
     * Items are matched by id and changed when equals differs, so an episode with a new field
     * value is rebound in place.
     */
    class EpisodeDiffCallback : DiffCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Diffs SeasonListItem entries for seasonsAdapter: the same id means the same item, and equals
     * decides whether the contents changed.
     */
    class RelatedDiffCallback : DiffCallback<SeasonListItem>() {
        override fun areItemsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SeasonListItem, newItem: SeasonListItem): Boolean {
            return oldItem == newItem
        }
    }

    companion object
}
