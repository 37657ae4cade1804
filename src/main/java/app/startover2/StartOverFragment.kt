/*
 * Shows start-over details for a content item and lets the user start playback from them. onCreate
 * reads the navigation argument, builds the adapter and asks the view model to fetch state.
 * onViewCreated then collects the view model's flows into the list, the progress bar, snackbars
 * and the error display. Views are held in binding only between onCreateView and onDestroyView, so
 * each flow handler reaches them through binding?. Injection in onAttach must finish before
 * onCreate uses uiHelpers, and the adapter built in onCreate must exist before onCreateView
 * attaches it.
 */
package app.startover2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.m_2
import androidx.fragment.app.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content4.Content
import app.content5.CallToAction
import core.CoreApplication
import base.BaseViewModelFragment
import app.glide2.SumoImageLoader
import app.layout.TopMarginListener
import lifecycle.launchAndRepeatWithViewLifecycle
import app.notification.SnackbarNotifier
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.startover.PlayAsset
import app.startover.PlayAtPosition
import app.startover.PlayChannelById
import app.startover.StartOverInitializer
import app.startover.StartOverState
import app.startover.StartOverViewModel
import app.startover.UiStartOver
import app.ui.extensions.setMargins
import app.ui3.TitleProvider
import player.ui.PlayerControls
import ui.binding.FrameProgressPairBinding
import ui.snackbar.NotificationStyles
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.amedia.direktesport.R

class StartOverFragment : BaseViewModelFragment<StartOverViewModel>(), StartOverAdapter.StartOverListener, TitleProvider, TopMarginListener {
    /**
     * Public so PosterImageListener can set the content frame background; null whenever no view
     * exists.
     */
    var binding: FrameProgressPairBinding? = null
    /**
     * Replaced for each created view, since a layout manager can be attached to only one list view.
     */
    private var layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
    private var title: String? = null
    private lateinit var startOverAdapter: StartOverAdapter
    /**
     * Cleared after the first bind and never set again, so the poster-shown event is logged once
     * per fragment instance, even across view recreation.
     */
    private var posterShownPending = true

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var phoneSnackbarHelper: SnackbarNotifier

    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    override fun getTitle(): String = this.title ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_startover, container, false)
        // Throws ClassCastException if the layout root is not a FrameLayout.
        val frameLayout = view as FrameLayout

        // Id of the view that is looked up next, reported if it is missing
        var missingViewId = R.id.loading
        val loadingView = view.findViewById<ProgressBar>(R.id.loading)
        if (loadingView != null) {
            // Moved ahead before the second lookup, so the exception below names whichever view
            // was actually missing.
            missingViewId = R.id.recyclerView
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            if (recyclerView != null) {
                val binding = FrameProgressPairBinding(frameLayout, frameLayout, loadingView, recyclerView)
                // Relies on onCreate having set the lateinit adapter; onCreate always runs before
                // onCreateView.
                recyclerView.adapter = this.startOverAdapter
                this.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                recyclerView.layoutManager = this.layoutManager
                this.binding = binding
                return frameLayout
            }
        }
        // Reached only when one of the two required views is absent; the message carries the full
        // resource name of that id.
        val missingId = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets late callbacks, such as a poster load or flow handlers, see null instead of writing
        // to a destroyed view.
        this.binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Throws if the "navigation" argument is missing, and the next line throws if it is not
        // Content.
        val navigationState = args.getParcelable<Parcelable>("navigation")!!
        val content = navigationState as Content
        this.startOverAdapter = StartOverAdapter(
            requireContext(),
            this.uiHelpers.imageConfig(),
            this.uiHelpers.analyticsController,
            this
        )
        val viewModel = viewModel
        // navigation must be set before fetchStartOverState so the fetch knows which content to
        // load.
        viewModel.navigation = content
        // Runs once per fragment instance, not once per view, so recreating the view does not
        // refetch.
        viewModel.fetchStartOverState()
        StartOverInitializer(m_2.m(viewModel), viewModel).initialize()
    }

    override fun onResume() {
        super.onResume()
        // Player controls are reset and hidden whenever this screen resumes; bindStartOverData
        // hides them again when data arrives.
        playerControls()?.setMode(PlayerControls.ControlsMode.DEFAULT)
        playerControls()?.hide()
    }

    /**
     * Pairs with onScreenVisible, which calls viewModel.onResume, so the view model tracks whether
     * this screen is shown.
     */
    override fun onScreenHidden() {
        viewModel.resumed = false
    }

    override fun getViewModelClass(): Class<StartOverViewModel> {
        return StartOverViewModel::class.java
    }

    override fun onAttach(context: Context) {
        val coreApplication: CoreApplication = (requireActivity().getApplication() as CoreApplication)
        // Injection precedes super.onAttach, so uiHelpers and the other injected fields are set
        // before onCreate reads them.
        FeatureComponent(c1_2(), coreApplication.appDependencies, this).inject(this)
        super.onAttach(context)
    }

    override fun onScreenVisible() {
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchAndRepeatWithViewLifecycle {
            viewModel.uiStartOverDataFlow.onEach { state ->
                when (state) {
                    is StartOverState.DefaultState -> {
                        bindStartOverData(state.startOverData)
                        startOverAdapter.startOver = state.startOverData
                        startOverAdapter.callToActions = emptyList()
                        startOverAdapter.items.clear()
                        startOverAdapter.items.addAll(state.list)
                        startOverAdapter.notifyDataSetChanged()
                    }
                    is StartOverState.NoAccess -> {
                        bindStartOverData(state.startOverData)
                        startOverAdapter.startOver = state.startOverData
                        startOverAdapter.callToActions = state.actions
                        startOverAdapter.items.clear()
                        startOverAdapter.notifyDataSetChanged()
                    }
                    is StartOverState.EmptyState -> {
                    }
                }
            }.launchIn(this)
            // Progress bar is VISIBLE while the flag is true and GONE otherwise.
            viewModel.liveState.onEach { loading ->
                binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
            }.launchIn(this)
            // Each message becomes an alert snackbar anchored on the content frame, with empty
            // action text and duration 0; it is skipped when no view exists.
            viewModel.state.onEach { message ->
                binding?.contentFrame?.let { contentFrame ->
                    phoneSnackbarHelper.makeSnackbar(
                        contentFrame,
                        message,
                        "",
                        NotificationStyles.NotificationType.ALERT,
                        duration = 0
                    )
                }
            }.launchIn(this)
            // Shown without a retry action; errors from uiState below get a RetryAction that
            // refetches the state.
            viewModel.errorState.onEach { error ->
                displayErrorHelper.displayError(errorMessageType = error)
            }.launchIn(this)
            viewModel.uiState.onEach { error ->
                displayErrorHelper.displayError(RetryAction(this@StartOverFragment), errorMessageType = error)
            }.launchIn(this)
        }
    }

    override fun onCallToActionClicked(callToAction: CallToAction) {
        viewModel.onUserCallToAction(callToAction)
    }


    override fun playById(contentId: Long, timeMillis: Long?) {
        // A given time starts playback at that position; a null time plays the asset without one.
        if (timeMillis != null) {
            val viewModel = viewModel
            m_2.m(viewModel).launch { PlayAtPosition(viewModel, contentId, timeMillis).play() }
        } else {
            val viewModel = viewModel
            m_2.m(viewModel).launch { PlayAsset(viewModel, contentId).play() }
        }
    }

    override fun onStartOverProgramSelected(id: Long, airTime: OffsetDateTime) {
        val viewModel = viewModel
        // The launched coroutine's scope is passed to PlayChannelById together with the channel id
        // and air time.
        m_2.m(viewModel).launch { PlayChannelById(this, viewModel, id, airTime).play() }
    }

    override fun setTopMargin(topMargin: Int) {
        // Only the top margin of the content frame changes; nothing happens when the view is gone.
        binding?.contentFrame?.setMargins(top = topMargin)
    }

    fun bindStartOverData(startOverData: UiStartOver) {
        // The log call uses the item title, even when a channel name is used as the screen title
        // below.
        if (posterShownPending) {
            uiHelpers.analyticsController.logPosterShown(
                startOverData.title,
                getString(R.string.analytics_value_poster_startover)
            )
            posterShownPending = false
        }
        // Channel name wins over the title; for example, channelName null with title "News" gives
        // "News". getTitle returns an empty string until the first bind.
        this.title = if (startOverData.channelName != null) startOverData.channelName else startOverData.title
        playerControls()?.hide()
        // With no image, the previous background stays.
        startOverData.image?.let { image ->
            val deviceInfo = this.uiHelpers.deviceInfo
            val width = deviceInfo.screenWidth
            val height = deviceInfo.screenHeight
            // The image URL is sized to the device screen, for example 1080 by 1920, with the
            // "identity16x9" value passed through unchanged.
            val buildImageUrl = SumoImageLoader.UrlBuilder.buildImageUrl(width, height, image, "identity16x9")
            // The result goes to PosterImageListener, which sets it as the content frame
            // background only if the view still exists.
            this.uiHelpers.imageConfig()
                .loadImageUrl(buildImageUrl.build().toString(), PosterImageListener(this), false, 0.0f, deviceInfo.screenWidth, deviceInfo.screenHeight)
        }
    }
    companion object {
    }

}
