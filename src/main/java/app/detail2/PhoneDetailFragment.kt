/*
 * Shows a content detail page in one RecyclerView: a header with poster and inline trailer, a
 * seasons row, footer details and related feeds. Flows from the view model are collected for each
 * view, and each observer stores its part in seasonsItem, detailItem, footerItems or relatedItems.
 * updateAdapterItems then joins these parts in a fixed order and submits the list. Scrolling runs
 * updateScrollProgress, which moves the poster, fades the toolbar and, through
 * updatePosterForScroll, chooses between the trailer surface and a dimmed poster. Taps from the
 * adapter, feeds, menus and dialogs become Action values dispatched to the view model.
 */
package app.detail2

import analytics.RecyclerViewAnalyticsHelper
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import automotive.AutomotiveController
import base.BasePageFragment
import clicks.DialogActionClickListener
import clicks.FragmentClickListener
import com.google.android.exoplayer2.ui.l_2
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import content.Breadcrumb
import app.content5.CastAndCrew
import content.DetailButton
import app.content5.Feed
import app.content5.CallToAction
import app.content5.FeedCard
import content.FeedItem
import app.content5.Content.ThumbsRating
import ui.binding.FragmentDetailBinding
import navigation3.PlaybackTarget as DetailDestination
import app.dialog3.DownloadsPopupHelper
import downloads.ErrorPopup
import downloads.MobileDataPopup
import downloads.StoragePopup
import drawables.GradientBackgroundDrawable
import extensions.applyAlpha
import extensions.doOnApplyWindowInsets
import episodes.EpisodeViewHolder
import app.ui.extensions.getFloatResource as getFloat
import extensions.isViewOvercomeVisibleLine
import app.ui.extensions.setMargins
import format.TimeFormat
import app.presentation.DisplayErrorHelper as ErrorHelper
import app.presentation.UiHelpers
import host.PageHost
import app.glide2.SumoImageUrl as ImageRequest
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import lifecycle.launchOnViewLifecycle
import listeners.ButtonListener
import listeners.FeedItemListener
import listeners.FeedListener
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import ui.snackbar.NotificationStyles as SnackbarStyle
import app.season.state.Action
import app.season.state.DetailErrorRetryAction as DisplayError
import app.season.state.DetailViewState as DetailState
import app.season.state.FeedsState as RelatedState
import app.season.state.ListItem
import app.season.state.SeasonListItem
import app.season.state.PlaybackState as TrailerState
import app.season.state.RemovalState as DownloadNotification
import app.season.state.SeasonDownload
import app.season.state.SeasonScreenState as SeasonAndEpisodesState
import app.season.state.UnfinishedPlaybackDialogNotification as UnfinishedPlayback
import app.controllers.NavigationController
import no.amedia.direktesport.R
import core.CoreApplication
import no.tv2.lib.auth.profiles.ui.layout.RatioFrameLayout
import no.tv2.android.ui.customview.RatioImageView
import no.tv2.android.lib.commonui.Tv2TextView
import no.tv2.android.ui.phone.customview.VerticalRecyclerView
import permissions.DenyPermissionAction
import media.playback.PlaybackController
import valdelio.ValdeLio
import popups.DialogButtonClickListener
import screen.ScreenInfo
import app.ui4.ScrollableContainerProvider
import scrolling.RecyclerViewScrollHandler
import strings.Keys
import app.notification.FragmentHost as PermissionHelper
import app.notification.SnackbarNotifier as SnackbarHelper
import tasks.FragmentTask
import viewmodel.PhoneDetailViewModel

class PhoneDetailFragment :
    BasePageFragment<PhoneDetailViewModel>(),
    DetailAdapter.DetailListener,
    FeedItemListener,
    FeedListener,
    ButtonListener,
    ScrollableContainerProvider,
    ScreenInfo {

    /**
     * Set in onCreateView and read through null checks elsewhere, so callbacks that arrive before
     * a view exists do nothing.
     */
    var binding: FragmentDetailBinding? = null

    /**
     * Shapes the toolbar fade in updateScrollProgress, so the fade starts slowly and speeds up
     * toward full opacity.
     */
    var accelerateInterpolator = AccelerateInterpolator()

    lateinit var uiHelpers: UiHelpers
    lateinit var valdeLio: ValdeLio
    lateinit var downloadsPopupHelper: DownloadsPopupHelper
    lateinit var automotiveController: AutomotiveController
    lateinit var snackbarHelper: SnackbarHelper
    lateinit var playbackController: PlaybackController
    lateinit var navigationController: NavigationController
    lateinit var errorHelper: ErrorHelper
    lateinit var permissionHelper: PermissionHelper

    lateinit var detailAdapter: DetailAdapter

    /**
     * Header row of the list and the gate for building it: the related and season observers only
     * store their data until this is set.
     */
    var seasonsItem: ListItem.Header? = null
    /**
     * Seasons row; replaced only when a non-empty season list arrives.
     */
    var detailItem: ListItem.Seasons? = null
    var footerItems: List<ListItem> = emptyList()
    /**
     * Rebuilt in place by observeRelatedState as a divider followed by one Related item per feed,
     * or left empty when related content is not enabled.
     */
    var relatedItems = ArrayList<ListItem>()
    /**
     * The list last handed to the adapter; breadcrumbResolver indexes it by adapter position, so
     * it is replaced in the same step as submitList.
     */
    var displayItems: List<ListItem> = emptyList()

    var snackbar: Snackbar? = null
    lateinit var pageHost: PageHost
    /**
     * Used only for the delayed hide of the fullscreen button; setFullscreenButtonVisible clears
     * everything queued on it.
     */
    var handler = Handler()

    lateinit var recyclerViewAnalyticsHelper: RecyclerViewAnalyticsHelper

    /**
     * Top system inset plus action bar size plus the extra toolbar height, computed when insets
     * are applied; it stays 0 until then.
     */
    var contentTopOffset = 0
    /**
     * Set when trailer playback starts; cleared when the page is hidden or the trailer is
     * disabled.
     */
    var trailerPlaying = false
    /**
     * Set when the trailer ends or fails, and cleared again only by a Disabled trailer state.
     */
    var trailerFinished = false

    override fun viewModelClass(): Class<PhoneDetailViewModel> = PhoneDetailViewModel::class.java

    override fun onAttach(context: Context) {
        val application = requireActivity().application
        val component = (application as CoreApplication).coreComponent
        // Injection runs before super.onAttach so the lateinit fields are set before onCreate uses
        // valdeLio and uiHelpers.
        FragmentComponent(c1_2(), component, this).inject(this)

        super.onAttach(context)

        // The hosting activity must implement PageHost, or this cast throws.
        pageHost = requireActivity() as PageHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pauses the player only on its first setup, then on every creation sets it to loop
        // without auto-restart and makes this fragment its owner.
        valdeLio.apply {
            if (!initialized) {
                pause()
                initialized = true
            }

            autoRestart = false
            loopTrailer = true

            owner = this@PhoneDetailFragment
        }

        setHasOptionsMenu(true)

        // The "navigation" argument is required; if it is missing, the code throws here and again
        // in getScreenKey.
        val navigation = requireArguments().getParcelable<DetailDestination>("navigation")!!
        viewModel.load(navigation)

        // These callbacks keep trailerPlaying and trailerFinished in step with the player and fade
        // the poster on phones, then refresh the scroll-dependent state.
        valdeLio.listener = object : ValdeLio.Listener {
            override fun onPlaybackEnded() {
                binding?.let { setFullscreenButtonVisible(it, false) }

                trailerFinished = true

                viewModel.dispatch(Action.Close)

                binding?.apply {
                    // needs to show poster when the trailer ends
                    val holder = findHeaderViewHolder(listDetail)
                    // Tablets leave the poster alone; only phones fade it back in.
                    if (holder != null && !holder.uiHelpers.deviceInfo.isTablet) {
                        holder.binding.posterFrame.animate().alpha(1.0f).start()
                    }
                }

                // With trailerFinished set, the rerun of updatePosterForScroll dims the poster and
                // hides the trailer views.
                updateScrollProgress()
            }

            override fun onPlaybackError(error: PlaybackError) {
                // An error marks the trailer as finished and closes it in the same way as the end
                // of playback.
                trailerFinished = true

                viewModel.dispatch(Action.Close)

                binding?.apply {
                    // needs to show poster if the trailer has error
                    val holder = findHeaderViewHolder(listDetail)
                    if (holder != null && !holder.uiHelpers.deviceInfo.isTablet) {
                        holder.binding.posterFrame.animate().alpha(1.0f).start()
                    }
                }

                updateScrollProgress()
            }

            override fun onPlaybackStarted() {
                // Showing the button also starts its four-second hide timer.
                binding?.let { setFullscreenButtonVisible(it, true) }

                trailerPlaying = true

                binding?.apply {
                    // needs to hide poster when the trailer starts
                    val holder = findHeaderViewHolder(listDetail)
                    if (holder != null && !holder.uiHelpers.deviceInfo.isTablet) {
                        holder.binding.posterFrame.animate().alpha(0.0f).start()
                    }
                }

                // With trailerPlaying set, updatePosterForScroll can now reveal the trailer
                // surface.
                updateScrollProgress()
            }

            override fun onPrepared() {
            }

            override fun onStopped() {
            }

            override fun onPlaybackProgress(progress: Float) {
            }

            override fun onParkedChanged(isParked: Boolean) {
            }
        }

        // Created once for each fragment instance; every new view built in onCreateView reattaches
        // this same adapter.
        detailAdapter = DetailAdapter(requireContext(), uiHelpers, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each source gets its own launchIn in the scope that launchOnViewLifecycle provides, so
        // all observers run at the same time and each one handles only its own state.
        launchOnViewLifecycle {
            viewModel.sources.detail().headerState
                .onEach { observeDetailState(it) }
                .launchIn(this)
            viewModel.sources.detail().contentState
                .onEach { observeSeasonAndEpisodesState(it) }
                .launchIn(this)
            viewModel.playbackSnackbarText
                .onEach { showPlaybackSnackbar(it) }
                .launchIn(this)
            viewModel.displayError
                .onEach { displayError(it) }
                .launchIn(this)
            viewModel.sources.trailer().trailerState
                .onEach { observeTrailerState(it) }
                .launchIn(this)
            viewModel.sources.related().getRelatedState()
                .onEach { observeRelatedState(it) }
                .launchIn(this)
            viewModel.snackbarText.asSharedFlow()
                .onEach { observeSnackbarText(it) }
                .launchIn(this)
            viewModel.downloads.errorsFlow
                .onEach { observeDownloadNotificationState(it) }
                .launchIn(this)
            (viewModel.downloads as DetailDownloadResolverImpl).observeDownloadErrorStateSource
                .onEach { observeDownloadErrorState(it) }
                .launchIn(this)
            viewModel.downloads.eventsFlow
                .onEach { observeUnfinishedPlaybackDialogNotification(it) }
                .launchIn(this)
            // Parking state drives trailer playback through observeIsParked.
            automotiveController.isParked()
                .onEach { observeIsParked(it) }
                .launchIn(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Views are looked up by id, and a missing one fails at once with its resource name rather
        // than with a later null dereference.
        val view = inflater.inflate(R.layout.fragment_detail, container, false)

        val fullscreenButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_fullscreen)
            ?: throw missingViewException(view, R.id.btn_fullscreen)
        val headerPoster = ViewBindings.findChildViewById<RatioImageView>(view, R.id.image_header_poster)
            ?: throw missingViewException(view, R.id.image_header_poster)
        val headerPosterContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.image_header_poster_container)
            ?: throw missingViewException(view, R.id.image_header_poster_container)
        val fullscreenLayout = ViewBindings.findChildViewById<RatioFrameLayout>(view, R.id.layout_fullscreen)
            ?: throw missingViewException(view, R.id.layout_fullscreen)
        val surfaceLayout = ViewBindings.findChildViewById<RatioFrameLayout>(view, R.id.layout_surface)
            ?: throw missingViewException(view, R.id.layout_surface)
        val recyclerView = ViewBindings.findChildViewById<VerticalRecyclerView>(view, R.id.list_detail)
            ?: throw missingViewException(view, R.id.list_detail)
        val progressView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading)
            ?: throw missingViewException(view, R.id.loading)

        // The layout root must be a CoordinatorLayout; it becomes the binding root and the view
        // returned.
        val mainContainer = view as CoordinatorLayout

        val binding = FragmentDetailBinding(
            mainContainer,
            fullscreenButton,
            headerPoster,
            headerPosterContainer,
            fullscreenLayout,
            surfaceLayout,
            recyclerView,
            progressView
        )

        // The list gets top padding equal to contentTopOffset; for example, a 63 px inset, a 147
        // px action bar and no extra height give 210, so the first row starts 210 px down.
        mainContainer.doOnApplyWindowInsets { _, insets, _ ->
            val additionalHeight = resources.getDimensionPixelSize(R.dimen.toolbar_additional_height)
            val attribs = requireContext().obtainStyledAttributes(intArrayOf(de.ixravan.mobile.R.attr.actionBarSize))
            // If the theme lacks the attribute, -1 is returned and then added to the offset.
            val actionBarSize = attribs.getDimensionPixelSize(0, -1)
            attribs.recycle()

            contentTopOffset = insets.systemWindowInsetTop + actionBarSize + additionalHeight
            binding.listDetail.updatePadding(top = contentTopOffset)

            // When there is extra toolbar height, the trailer surfaces and the poster container
            // shift down by the same amount; when it is zero, their margins stay as they are.
            if (additionalHeight > 0) {
                binding.layoutFullscreen.setMargins(top = additionalHeight)
                binding.layoutSurface.setMargins(top = additionalHeight)
                binding.imageHeaderPosterContainer.setMargins(top = additionalHeight)
            }
        }

        // Uses uiHelpers injected in onAttach and the binding just built, before that binding is
        // stored in the field.
        updateFullscreenRatio(binding, requireContext().resources.configuration)

        fullscreenButton.setOnClickListener(FragmentClickListener(this, 1))

        val gridLayoutManager = LinearLayoutManager(context)

        recyclerView.layoutManager = gridLayoutManager

        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        // Changed rows redraw in place, without the cross-fade change animation.
        itemAnimator.supportsChangeAnimations = false

        recyclerView.adapter = detailAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Example: with 20 items, Next is dispatched once the last visible position is 16 or
            // higher. Removing the runnable before posting it means at most one check is pending
            // at a time, however many scroll events arrive.
            private val scrollRunnable = Runnable {
                // Asks for more items once the last visible one is within four of the end.
                if (detailAdapter.itemCount - 4 <= gridLayoutManager.findLastVisibleItemPosition()) {
                    viewModel.dispatch(Action.Next)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The start of a drag runs the same paging check as movement does.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.listDetail.apply {
                        removeCallbacks(scrollRunnable)
                        post(scrollRunnable)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any scroll shows the fullscreen button again and restarts its four-second hide
                // timer.
                setFullscreenButtonVisible(binding, true)

                binding.listDetail.apply {
                    removeCallbacks(scrollRunnable)
                    post(scrollRunnable)
                }

                // Recomputed on every scroll step, because the poster offset, the toolbar alpha
                // and the trailer visibility all follow the header's position.
                updateScrollProgress()
            }
        })

        val responseHandler = uiHelpers.feedMetricsTracker

        val nestedRecyclerViewResolver = NestedRecyclerViewResolver()
        val recyclerViewScrollHandler = RecyclerViewScrollHandler()
        // Maps an outer row to a Breadcrumb built from its feed's metrics; only Related rows carry
        // a feed, and every other row gives null.
        val breadcrumbResolver = object : RecyclerViewAnalyticsHelper.BreadcrumbResolver {
            override fun resolve(parentRecyclerView: RecyclerView, childHolder: RecyclerView.ViewHolder): Breadcrumb? {
                val item = displayItems[childHolder.bindingAdapterPosition]
                return (item as? ListItem.Related)?.feed?.let { Breadcrumb(it.metrics) }
            }
        }

        val detailPositionResolver = object : RecyclerViewAnalyticsHelper.ItemVisibilityListener {
            init {
                getString(R.string.analytics_episode_list_title)
                getString(R.string.analytics_episode_list_title)
            }

            override fun onItemVisible(recyclerView: RecyclerView, child: View) {
                val childHolder = recyclerView.getChildViewHolder(child)
                if (childHolder is EpisodeViewHolder) {
                }
            }
        }

        // A new helper is built for each view and released in onDestroyView; onPageShown and
        // onPageHidden switch its tracking on and off.
        recyclerViewAnalyticsHelper = RecyclerViewAnalyticsHelper(
            recyclerView,
            responseHandler,
            nestedRecyclerViewResolver,
            recyclerViewScrollHandler,
            breadcrumbResolver,
            detailPositionResolver
        )

        // The field must be set before updatePosterRatio, which reaches the poster only through
        // it.
        this.binding = binding
        updatePosterRatio(requireContext().resources.configuration)

        return mainContainer
    }

    /**
     * The message uses the resource name, so it shows a readable id instead of a number.
     */
    private fun missingViewException(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        // Released with each view, because the next onCreateView builds a new helper.
        recyclerViewAnalyticsHelper.release()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * When the page becomes visible, the toolbar is shown, the scroll-driven state is recomputed
     * with animation and analytics tracking resumes.
     */
    override fun onPageShown() {
        viewModel.onPageShown()
        updateScrollProgress(true)
        toolbarController()?.show()
        recyclerViewAnalyticsHelper.setTracking(true)
    }

    /**
     * When the page is hidden, the toolbar becomes fully opaque, the button and snackbar hide,
     * tracking pauses and the trailer is hidden and paused. trailerPlaying is cleared so scrolling
     * cannot reveal the trailer until playback starts again.
     */
    override fun onPageHidden() {
        viewModel.onPageHidden()
        toolbarController()?.setBackgroundAlpha(1.0f)
        binding?.let { setFullscreenButtonVisible(it, false) }
        hideSnackbar()
        recyclerViewAnalyticsHelper.setTracking(false)
        hideTrailer(true)
        trailerPlaying = false
    }

    fun updatePosterRatio(configuration: Configuration) {
        // Any orientation other than portrait, including undefined, uses the landscape ratio.
        val isLandscape = configuration.orientation != Configuration.ORIENTATION_PORTRAIT

        binding?.imageHeaderPoster?.aspectRatio = (
            getFloat(
                requireContext(),
                if (!isLandscape) R.dimen.detail_poster_ratio else R.dimen.detail_poster_ratio_land
            )
        )
    }

    fun updateFullscreenRatio(binding: FragmentDetailBinding, newConfig: Configuration) {
        // Only tablets resize the trailer surfaces; both surfaces get the same ratio for a given
        // orientation.
        if (uiHelpers.deviceInfo.isTablet) {
            val isLandscape = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT
            binding.layoutSurface.aspectRatio = (
                getFloat(
                    requireContext(),
                    if (!isLandscape) R.dimen.detail_poster_ratio else R.dimen.detail_poster_ratio_land
                )
            )
            binding.layoutFullscreen.aspectRatio = (
                getFloat(
                    requireContext(),
                    if (isLandscape) R.dimen.detail_poster_ratio_land else R.dimen.detail_poster_ratio
                )
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The header row adapts itself when it is bound; the trailer and poster ratios then follow
        // the new configuration.
        binding?.listDetail?.let { findHeaderViewHolder(it)?.applyConfiguration(newConfig) }

        binding?.let { updateFullscreenRatio(it, newConfig) }

        updatePosterRatio(newConfig)
    }

    override fun provideScrollableContainer(): ViewGroup {
        // Throws when no view has been created.
        return binding!!.listDetail
    }

    fun findHeaderViewHolder(view: VerticalRecyclerView): DetailHeaderViewHolder? {
        // Position 0 is the header; the result is null when that row is not currently laid out or
        // holds another holder type.
        return view.findViewHolderForAdapterPosition(0) as? DetailHeaderViewHolder
    }

    override fun onFeedItemClick(item: FeedItem) {
        viewModel.dispatch(Action.CardClick(item.card))
    }

    override fun onFeedClick(feed: Feed, feedType: FeedItem.FeedType) {
        viewModel.dispatch(Action.FeedOpened(feed))
    }

    override fun onButtonClick(button: DetailButton) {
        viewModel.dispatch(Action.ItemAction(button.action))
    }

    override fun onFeedItemPlayClick(item: FeedItem) {
        viewModel.dispatch(Action.CardClick(item.card))
    }

    override fun onAction(callToAction: CallToAction) {
        viewModel.dispatch(Action.ItemAction(callToAction))
    }

    override fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onFeedItemClicked(feed: Feed) {
        viewModel.dispatch(Action.FeedOpened(feed))
    }

    override fun onFeedMenuOpened(feed: Feed) {
        viewModel.dispatch(Action.FeedSelected(feed))
    }

    override fun onFeedSelected(feedCard: FeedCard, feedType: Feed.FeedType) {
        viewModel.dispatch(Action.CardClick(feedCard))
    }

    /** The play button of the play header; it plays like the header's own play button. */
    override fun onPlayHeaderDismissed() {
        onHeaderPlayClicked()
    }

    override fun onShareClicked() {
        viewModel.dispatch(Action.Share)
    }

    override fun onHeaderPlayClicked() {
        viewModel.dispatch(Action.Play)
    }

    fun getBackgroundColor(): Int = requireContext().getColor(R.color.background)

    /**
     * Any state other than UNRATED, including a header that has not loaded yet, dispatches UNRATED
     * and returns at once, so a tap clears an existing rating. Only unrated content opens the
     * rate-up and rate-down dialog.
     */
    override fun onRateClick() {
        val seasonsItem = seasonsItem
        val unrated = ThumbsRating.UNRATED
        if (seasonsItem?.headerState?.thumbsRatingState != unrated) {
            setRating(unrated)
            return
        }

        // Nothing is shown once the fragment has no context.
        val ctx = context ?: return
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_rating, null, false)

        val btnRateDown = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_rate_down)
            ?: throw missingViewException(view, R.id.btn_rate_down)
        val btnRateUp = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_rate_up)
            ?: throw missingViewException(view, R.id.btn_rate_up)
        // These views are looked up only so that a layout missing them fails with a clear message.
        ViewBindings.findChildViewById<Guideline>(view, R.id.center_vertical_guidline)
            ?: throw missingViewException(view, R.id.center_vertical_guidline)
        val image = ViewBindings.findChildViewById<RatioImageView>(view, de.ixravan.mobile.R.id.image)
            ?: throw missingViewException(view, de.ixravan.mobile.R.id.image)
        val ratingPopupClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.rating_popup_close)
            ?: throw missingViewException(view, R.id.rating_popup_close)
        ViewBindings.findChildViewById<Tv2TextView>(view, R.id.rating_popup_text)
            ?: throw missingViewException(view, R.id.rating_popup_text)
        ViewBindings.findChildViewById<Tv2TextView>(view, R.id.rating_popup_title)
            ?: throw missingViewException(view, R.id.rating_popup_title)

        val root = view as ConstraintLayout
        // The key listener and the close and rate listeners each get the fragment or the dialog,
        // so a choice can dispatch a rating and dismiss the dialog.
        val dialog = AlertDialog.Builder(ctx, R.style.AppDialogTheme_NoTitle_Transparent)
            .setView(root)
            .setOnKeyListener(RatingDialogKeyListener(this))
            .create()

        dialog.show()

        // When the header has an image, it fills the dialog image with rounded corners.
        val headerImage = this.seasonsItem?.headerState?.image
        if (headerImage != null) {
            uiHelpers.imageConfig()
                .loadSumoImageUrl(
                    image,
                    ImageRequest(headerImage.src, "identity16x9"),
                    drawable = ContextCompat.getDrawable(ctx, R.drawable.overlay_card_image),
                    cornerRadius = ctx.resources.getDimension(R.dimen.detail_dialog_rating_border_radius).toInt()
                )
        }

        ratingPopupClose.setOnClickListener(RatingDialogCloseListener(dialog, 0))
        btnRateUp.setOnClickListener(RateUpClickListener(0, this, dialog))
        btnRateDown.setOnClickListener(RateDownClickListener(0, this, dialog))
    }

    fun setRating(status: ThumbsRating) {
        // The rating is dispatched inside Action.SearchResult.
        viewModel.dispatch(Action.SearchResult(status))
    }

    override fun onFavoriteClicked() {
        viewModel.dispatch(Action.Refresh)
    }

    /**
     * Reminder taps dispatch the same Refresh action as favorite taps.
     */
    fun onReminderClick() {
        viewModel.dispatch(Action.Refresh)
    }

    override fun onTrailerClicked() {
        viewModel.dispatch(Action.Seek())
    }

    override fun onDownloadClicked() {
        // Download actions pass through the notification-permission step before they reach the
        // view model.
        dispatchWithNotificationPermission(Action.Download)
    }

    fun onDownloadStatusClick() {
        // The season-level toggle uses the header's content id, or an empty id when no header has
        // loaded, with false as the flag; episode taps pass true.
        dispatchWithNotificationPermission(Action.ContentToggle(seasonsItem?.headerState?.contentId.orEmpty(), false))
    }

    override fun onEpisodeDownloadClicked(episode: ListItem.EpisodeItem) {
        dispatchWithNotificationPermission(Action.ContentToggle(episode.contentId, true))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_details, menu)
        // The share item shows only when the header marks the content as sharable, so it stays
        // hidden before any header arrives.
        menu.findItem(R.id.menu_share)?.let { item ->
            item.isVisible = seasonsItem?.headerState?.sharable ?: false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false for any other item leaves it to other handlers.
        return if (item.itemId == R.id.menu_share) {
            viewModel.dispatch(Action.Share)
            true
        } else {
            false
        }
    }

    override fun onEpisodeDetailsClicked(episode: ListItem.EpisodeItem) {
        // Episode details open as a new detail page by content id, through navigationController
        // and not through the view model.
        navigationController.navigateToPage(DetailDestination.IdAndTypeTarget(episode.contentId))
    }

    override fun onEpisodePlayClicked(episode: ListItem.EpisodeItem) {
        viewModel.dispatch(Action.EpisodeSelected(episode))
    }

    override fun onSeasonSelected(season: SeasonListItem.Season) {
        viewModel.dispatch(Action.SelectSeason(season.seasonId))
    }

    override fun onCastMemberClicked(castAndCrew: CastAndCrew) {
        navigationController.search(castCrew = castAndCrew)
    }

    override fun onInfoClicked() {
        // Toggles the button: showing it starts the four-second hide timer, and hiding it cancels
        // the timer.
        binding?.let { setFullscreenButtonVisible(it, it.btnFullscreen.visibility != View.VISIBLE) }
    }

    override fun getTitle(): String = seasonsItem?.headerState?.title ?: ""

    override fun onDestroy() {
        // The trailer player is released with the fragment, not with its view, to match its setup
        // in onCreate.
        valdeLio.release()

        super.onDestroy()
    }

    fun showPlaybackSnackbar(text: String) {
        // Skipped when there is no view.
        val view = view ?: return

        // Any earlier snackbar is dismissed first, so the field only ever tracks one.
        hideSnackbar()

        // The duration is indefinite, so the snackbar stays until its close action or hideSnackbar
        // dismisses it.
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbar.view.setBackgroundColor(ContextCompat.getColor(snackbar.context, R.color.colorPrimary))

        val snackbarView = View.inflate(snackbar.context, R.layout.playback_snackbar, null)
        snackbarView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimension(R.dimen.snackbar_height).toInt()
        )

        // The built-in text is hidden rather than removed, and the inflated layout, with its own
        // text and close action, is added alongside it.
        snackbarLayout.findViewById<View>(R.id.snackbar_text).visibility = View.INVISIBLE
        snackbarLayout.addView(snackbarView)

        snackbarView.findViewById<TextView>(R.id.snackbar_text).text = text
        snackbarView.findViewById<View>(R.id.snackbar_action).setOnClickListener { hideSnackbar() }

        snackbar.show()
        this.snackbar = snackbar
    }

    fun hideSnackbar() {
        // Dismisses the snackbar only if it is visible, but always drops the reference.
        snackbar?.run {
            if (isShown) {
                dismiss()
            }
        }
        snackbar = null
    }

    override fun getScreenKey(): String {
        // Id targets key on class name and content id, and feed targets hand class name, path and
        // content id to l_2.e. Any other target falls back to its hash code.
        val navContext = requireArguments().getParcelable<DetailDestination>("navigation")!!

        return when (navContext) {
            is DetailDestination.IdAndTypeTarget -> Keys.of(navContext.javaClass.name, navContext.contentId)
            is DetailDestination.FeedTarget -> l_2.e(navContext.javaClass.name, navContext.path.toString(), navContext.contentId)
            else -> navContext.hashCode().toString()
        }
    }

    /**
     * Display error and take appropriate action according to the wrapped error.
     */
    private fun displayError(error: DisplayError) {
        // The error is passed with the retry action it carries and with IgnoreErrorAction for
        // dismissal.
        errorHelper.displayError(error.actionToRetry, IgnoreErrorAction, error.error)
    }

    fun goBackAfterPopupIsDismissed(binding: FragmentDetailBinding) {
        // Posted to the root's message queue, so the task runs after the current dismissal has
        // finished.
        binding.root.post(FragmentTask(this, 4))
    }

    private fun observeDetailState(state: DetailState) {
        // Empty means the data is still loading, so only the spinner shows.
        if (state is DetailState.Empty) {
            binding?.loading?.visibility = View.VISIBLE
        } else if (state is DetailState.Error) {
            binding?.let { binding ->
                val error = state.errorMessageType
                // On error, the list and the spinner are hidden and the helper gets retry and
                // dismiss actions bound to this binding.
                binding.listDetail.visibility = View.GONE
                binding.loading.visibility = View.GONE
                errorHelper.displayError(
                    DetailRetryAction(error, this, binding),
                    DetailErrorDismissAction(this, binding),
                    error
                )
            }
        } else if (state is DetailState.Success) {
            binding?.let { binding ->
                binding.loading.visibility = if (state.loading) View.VISIBLE else View.GONE
                if (!binding.listDetail.isVisible) {
                    binding.listDetail.isVisible = true
                }

                // The poster reloads on every Success; without an image URL, the previous poster
                // stays.
                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.overlay_card_image)
                val imageUrl = state.header.image?.src
                if (imageUrl != null) {
                    val request = ImageRequest(imageUrl, "identity16x9")
                    this.binding?.imageHeaderPoster?.let { poster ->
                        uiHelpers.imageConfig().loadSumoImageUrl(poster, request, drawable = drawable)
                    }
                }

                // Later Content states replace only the header and keep the season info. Layout
                // flags, toolbar, list visibility and screen tracking are handled once, on the
                // first Content.
                val currentItem = seasonsItem
                if (currentItem != null) {
                    seasonsItem = currentItem.copy(headerState = state.header)
                    updateAdapterItems()
                } else {
                    val showState = state.showState
                    // The adapter flags come from the first header's show state and default to
                    // false when it is missing.
                    detailAdapter.showSeasons = showState?.hasSeasons ?: false
                    detailAdapter.tabbedLayout = showState?.showEvent ?: false
                    seasonsItem = ListItem.Header(state.header)
                    updateAdapterItems()
                    // The share item shows once the header says the content is shareable.
                    activity?.invalidateOptionsMenu()
                    toolbarController()?.show()
                    binding.listDetail.visibility = View.VISIBLE
                    activity?.let { activity ->
                        analyticsController.logScreenView(
                            activity,
                            getString(R.string.analytics_screen_detail, state.header.title)
                        )
                    }
                }
            }
        }
    }

    private fun observeDownloadErrorState(text: String) {
        showPlaybackSnackbar(text)
    }

    private fun observeDownloadNotificationState(notification: DownloadNotification) {
        if (notification is DownloadNotification.ErrorTotalLimit) {
            // Each download notification type opens its own popup; any other type is ignored.
            val contentMetadata = notification.contentMetadata
            val popupHelper = downloadsPopupHelper
            val dismissAction = OfflineToggleListener(this)
            val title = popupHelper.context.getString(R.string.dialog_offline_limit_error_title)
            val message = popupHelper.context.getString(R.string.dialog_offline_limit_error_message)
            // The error is logged with the title and message joined by a hyphen before the popup
            // shows.
            popupHelper.tracker.logOfflineDownloadError(contentMetadata, "$title-$message")
            popupHelper.showPopup(ErrorPopup(title, message, dismissAction))
        } else if (notification is DownloadNotification.ErrorPerAssetLimit) {
            downloadsPopupHelper.showDownloadOptions(
                notification.contentMetadata,
                false,
                DownloadOptionsAction(this)
            )
        } else if (notification is DownloadNotification.AssetNotAvailable) {
            val contentMetadata = notification.contentMetadata
            val popupHelper = downloadsPopupHelper
            val confirmAction = DownloadSelectionAction(this, contentMetadata)
            popupHelper.showPopup(StoragePopup(confirmAction))
        } else if (notification is DownloadNotification.ConfirmDelete) {
            val contentMetadata = notification.contentMetadata
            downloadsPopupHelper.showDeleteConfirmation(
                contentMetadata,
                true,
                ConnectivityChangeAction(this, contentMetadata)
            )
        } else if (notification is DownloadNotification.Hidden) {
            val popupHelper = downloadsPopupHelper
            val confirmAction = DispatchHeaderEventAction(this)
            val cancelAction = DispatchFooterEventAction(this)
            popupHelper.showPopup(MobileDataPopup(popupHelper, confirmAction, cancelAction))
        }
    }

    private fun observeIsParked(isParked: Boolean) {
        // Parked allows the trailer to play, so the player resumes when parked and pauses
        // otherwise. It then updates its playback and notifies its listener, whose handler here is
        // empty.
        val player = valdeLio
        player.isParked = isParked
        if (isParked) {
            player.videoPlayer?.play()
        } else {
            player.pause()
        }
        player.updatePlayback()
        player.listener?.onParkedChanged(player.isParked)
    }

    private fun observeRelatedState(state: RelatedState) {
        // The list is rebuilt from scratch each time, and any state other than Enabled removes all
        // related rows.
        relatedItems.clear()
        if (state is RelatedState.Enabled) {
            relatedItems.add(ListItem.RelatedDivider())
            for (item in state.feeds) {
                relatedItems.add(ListItem.Related(item))
            }
        }
        // Before a header exists, related rows are only stored; the first Success state builds the
        // list with them.
        if (seasonsItem != null) {
            updateAdapterItems()
        }
    }

    private fun observeSeasonAndEpisodesState(state: SeasonAndEpisodesState) {
        if (state is SeasonAndEpisodesState.Available) {
            val currentItem = seasonsItem
            if (currentItem != null) {
                // SeasonDownload receives seasonIndex + 1, so index 0 is passed as 1; nothing is
                // recorded if no header exists yet.
                seasonsItem = currentItem.copy(
                    seasonDownload = SeasonDownload(state.downloadEnabled, state.seasonIndex + 1, state.season.title)
                )
            }
            // An empty season list keeps the previous seasons row instead of clearing it.
            if (state.seasons.isNotEmpty()) {
                detailItem = ListItem.Seasons(state.seasons)
            }
            // Footer details always replace the old ones, even with an empty list.
            footerItems = state.details
            if (seasonsItem != null) {
                updateAdapterItems()
            }
        }
    }

    private fun observeSnackbarText(text: String) {
        // The snackbar is shown in the root's parent and is skipped when there is no view or no
        // parent.
        val parent = binding?.root?.parent ?: return
        snackbarHelper.makeSnackbar(parent as ViewGroup, text, "", SnackbarStyle.NotificationType.CONFIRM)
    }

    private fun observeTrailerState(state: TrailerState) {
        if (state is TrailerState.Enabled) {
            binding?.let { binding ->
                binding.layoutSurface.visibility = View.INVISIBLE
                valdeLio.attachView(binding.layoutSurface)
                valdeLio.playItem(state.playbackData)
            }
        } else if (state == TrailerState.Disabled) {
            trailerPlaying = false
            trailerFinished = false
            hideTrailer(true)
            binding?.listDetail?.let { list ->
                findHeaderViewHolder(list)?.let { updatePosterForScroll(it) }
            }
        }
    }

    private fun observeUnfinishedPlaybackDialogNotification(playback: UnfinishedPlayback) {
        // The message includes the downloaded progress formatted by TimeFormat; confirming
        // dispatches OpenContent, and cancelling only closes the dialog.
        AlertDialog.Builder(requireContext(), R.style.AppDialogTheme)
            .setMessage(
                getString(R.string.dialog_play_unfinished_download_message, TimeFormat.format(playback.downloadedProgress.toLong()))
            )
            .setPositiveButton(
                getString(R.string.dialog_play_unfinished_download_confirm),
                { _, _ -> viewModel.dispatch(Action.OpenContent(playback.contentId)) }
            )
            .setNegativeButton(
                getString(R.string.dialog_play_unfinished_download_cancel),
                null
            )
            .create()
            .show()
    }

    fun dispatchWithNotificationPermission(action: Action) {
        // The notification runtime permission exists only from API 33, so older versions dispatch
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val helper = permissionHelper
            val title = getString(R.string.title_download_dialog_permission)
            val message = getString(R.string.message_download_dialog_permission)
            // The action runs on the direct path, is passed to DenyPermissionAction for the deny
            // button and is stored as the helper's onDenied.
            val onResult: () -> Unit = { viewModel.dispatch(action) }

            // The permission dialog is shown only once per permission
            if (ContextCompat.checkSelfPermission(
                    helper.controller!!.ctx,
                    "android.permission.POST_NOTIFICATIONS"
                ) != PackageManager.PERMISSION_GRANTED &&
                !helper.dataStore!!.permissionDialogDisplayed.contains("android.permission.POST_NOTIFICATIONS")
            ) {
                helper.onDenied = onResult

                // The permission is added to the stored list before the dialog shows, so any way
                // of closing the dialog still counts as displayed.
                val preferences = helper.dataStore!!
                val editor = preferences.persistentPreferences.edit()
                val json = preferences.json
                val displayed = preferences.permissionDialogDisplayed.toMutableList()
                displayed.add("android.permission.POST_NOTIFICATIONS")
                editor.putString(
                    "KEY_PERMISSION_DIALOG_DISPLAYED",
                    json.encodeToString(ListSerializer(String.serializer()), displayed)
                ).apply()

                // Confirm launches the system permission request through the helper's launcher;
                // deny runs the action without it.
                val confirmAction = { helper.requestPermissionOptionalLauncher.launch("android.permission.POST_NOTIFICATIONS") }
                val denyAction = DenyPermissionAction(onResult)

                val alertView = View.inflate(activity, R.layout.alert_dialog_vertical, null)
                val titleView = alertView.findViewById<TextView>(R.id.text_title)
                val messageView = alertView.findViewById<TextView>(R.id.text_message)
                val confirmButton = alertView.findViewById<Button>(R.id.btn_first)
                val denyButton = alertView.findViewById<Button>(R.id.btn_second)
                titleView.text = title
                messageView.text = message
                confirmButton.setText(R.string.button_confirm_dialog_permission)
                denyButton.setText(R.string.button_deny_dialog_permission)

                val dialog = AlertDialog.Builder(requireActivity(), R.style.AppDialogTheme_NoTitle)
                    .setView(alertView)
                    .create()
                confirmButton.setOnClickListener(DialogActionClickListener(4, confirmAction, dialog))
                denyButton.setOnClickListener(DialogButtonClickListener(2, denyAction, dialog))
                dialog.show()
            } else {
                onResult()
            }
        } else {
            viewModel.dispatch(action)
        }
    }

    fun updateAdapterItems() {
        // Row order is fixed: header, seasons, footer details, then the related divider and feeds;
        // a missing header or seasons row is simply left out.
        val items = buildList {
            seasonsItem?.let { add(it) }
            detailItem?.let { add(it) }
            addAll(footerItems)
            addAll(relatedItems)
        }

        // The list is stored and submitted from the animator's finished callback, so displayItems
        // and the adapter's list change together and never in the middle of an animation.
        binding?.listDetail?.itemAnimator?.isRunning {
            displayItems = items
            detailAdapter.submitList(items)
        }
    }

    /**
     * Hides all trailer related views.
     */
    fun hideTrailer(animate: Boolean) {
        // The animate flag only decides whether the player is also paused; the views are hidden
        // either way.
        valdeLio.setVisible(false)

        binding?.layoutSurface?.visibility = View.INVISIBLE
        // The fullscreen layout is GONE, while the surface is only INVISIBLE and keeps its space.
        binding?.layoutFullscreen?.visibility = View.GONE

        if (animate) {
            valdeLio.pause()
        }
    }

    fun setFullscreenButtonVisible(binding: FragmentDetailBinding, isVisible: Boolean) {
        binding.btnFullscreen.isVisible = isVisible

        // Any pending hide is cancelled first, so repeated shows restart the 4000 ms timer rather
        // than stacking hides.
        handler.removeCallbacksAndMessages(null)
        if (isVisible) {
            handler.postDelayed({ binding.btnFullscreen.isVisible = false }, 4000L)
        }
    }

    internal fun updateScrollProgress(animate: Boolean = false) {
        val toolbar = toolbarController()
        val recycler = binding?.listDetail
        // Does nothing unless the fragment is resumed and both the toolbar and the list exist.
        if (isResumed && toolbar != null && recycler != null) {
            val holder = findHeaderViewHolder(recycler)

            if (holder != null) {
                // diff is how far the header's top sits above the list's top edge; at rest it is
                // minus the top padding.
                val diff = -holder.itemView.top

                binding?.apply {
                    // The translation equals the header's top minus the padding, so the poster
                    // moves with the header: 0 at rest, and -100 after a 100 px scroll.
                    imageHeaderPoster.translationY = -diff.toFloat() - listDetail.paddingTop
                }

                val overScroll = diff - (binding?.imageHeaderPoster?.height ?: 0)

                // Example with contentTopOffset 200 and a 600 px poster: progress is (diff - 200)
                // / 200, so it stays at 0 at rest (diff -200) and up to diff 200, then reaches 1
                // at diff 400.
                val progress = ((overScroll + 2 * contentTopOffset).toFloat() / contentTopOffset).coerceIn(0f, 1f)

                val interpolatedProgress = accelerateInterpolator.getInterpolation(progress)

                toolbar.setBackgroundAlpha(interpolatedProgress)
                toolbar.setTitleAlpha(interpolatedProgress, animate)

                updatePosterForScroll(holder)
            } else {
                // Without a header row, an empty adapter keeps the toolbar transparent, while a
                // filled list scrolled past the header makes it opaque.
                if (detailAdapter.itemCount == 0) {
                    toolbar.setBackgroundAlpha(0f)
                    toolbar.setTitleAlpha(0f, animate)
                } else {
                    toolbar.setBackgroundAlpha(1f)
                    toolbar.setTitleAlpha(1f, animate)
                }
            }
        }
    }

    fun updatePosterForScroll(holder: DetailHeaderViewHolder) {
        val poster = binding?.imageHeaderPoster ?: return
        // Unless isViewOvercomeVisibleLine with 75 reports true for the poster, the poster dims to
        // 0.7 and the trailer views hide without pausing the player.
        if (isViewOvercomeVisibleLine(75, poster)) {
            // Once finished, the button is hidden, the poster is dimmed and the trailer views are
            // hidden, but the player is not paused.
            if (trailerFinished) {
                // unable to make fullscreen button visible once video completes
                binding?.let { setFullscreenButtonVisible(it, false) }

                binding?.imageHeaderPoster?.applyAlpha(0.7f)
                hideTrailer(false)
            } else if (trailerPlaying) {
                val headerPoster = binding?.imageHeaderPoster
                if (headerPoster != null && headerPoster.alpha != 0f) {
                    headerPoster.animate().alpha(0f).start()
                }
                binding?.let { binding ->
                    if (binding.layoutSurface.foreground == null) {
                        binding.layoutSurface.foreground = createBackgroundDefault(
                            ContextCompat.getColor(requireContext(), R.color.overlay_gradient_center),
                            ContextCompat.getColor(requireContext(), R.color.background)
                        )
                    }
                    this.binding?.layoutSurface?.isVisible = true
                    this.binding?.layoutFullscreen?.isVisible = true
                }
                valdeLio.setVisible(true)
            } else {
                binding?.let { setFullscreenButtonVisible(it, false) }
                binding?.imageHeaderPoster?.applyAlpha(0.7f)
            }
        } else {
            binding?.imageHeaderPoster?.applyAlpha(0.7f)
            hideTrailer(false)
        }
    }

    companion object {
        private fun createBackgroundDefault(centerColor: Int, endColor: Int): Drawable {
            // Stops at 0, 0.4 and 1 run from color 0, which is fully transparent, through
            // centerColor to endColor, so the gradient starts clear.
            val colors = intArrayOf(0, centerColor, endColor)
            return GradientBackgroundDrawable(floatArrayOf(0.0f, 0.4f, 1.0f), colors)
        }
    }
}
