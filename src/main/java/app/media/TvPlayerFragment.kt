/*
 * Runs a TV video player screen. It injects its collaborators on attach, starts navigation to the
 * content reference in its arguments, and connects each new player session to the cast receiver,
 * the remote-control events and a settings selector. A session-change coroutine started in
 * onCreate swaps the player view and launches flows in the session's own scope, so each one is
 * tied to that session. onStart resumes playback and handles host actions, onStop cancels that
 * handling and schedules the controls to hide, and onDestroy resets the shared playback-events
 * state. A child selector fragment reports quality and subtitle choices back through the listener
 * callbacks.
 */
package app.media

import controls.PlaybackEvent
import seeking.SeekAction
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.c1_2
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.controllers.NavigationController
import app.coroutines.AppCoroutineDispatchers
import app.fragment.ViewModelDialogFragment
import app.model.ParcelableModel
import app.player.events2.PlayerEvent
import app.player.events2.PlayerViewClicked
import app.player.replay.AttachSessionChangeCoroutine
import app.player.replay.PlayerViewModel
import di.player.PlayerScreenState
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.services.PlayerUiEvent
import app.accessibility.LoadingIndicatorCollector
import core.CoreApplication
import dialog.DialogHost
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.MediaSubtitleTrack
import media.playback.events.VideoPlayer
import navigation3.ContentReference
import no.amedia.direktesport.R
import player.config.BitrateQuality
import player.loading.LoadingViewController
import player.settings2.TvPlayerSettingsSelectorFragment
import player.settings2.TvPlayerSettingsSelectorListener
import player.tv.creators.PlayerControlsBuilder
import player.action.HostAction
import navigation.NavigationHost
import app.dialog2.DialogResult
import playeractions.PlayerCloseEvent
import playeractions.PlayerExitEvent

class TvPlayerFragment : ViewModelDialogFragment<PlayerViewModel>(), TvPlayerSettingsSelectorListener {

    override val viewModelClass = PlayerViewModel::class.java

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var coroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var errorHelper: DisplayErrorHelper

    @Inject
    lateinit var tvCastReceiver: TvCastReceiver

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var extraKeyEventsHandler: CastActivityController

    /**
     * Holds the container, loading view and player view; onDestroyView clears all three so the
     * fragment keeps no views after its view is gone.
     */
    protected val loadingOverlay = LoadingViewController()

    /**
     * Posted with a delay in onStop and removed in onStart and onDestroyView, so a pending hide
     * never fires after a restart or once the view is gone.
     */
    private val hideControlsRunnable = Runnable {
        viewModel.presentation.searchApi.uiEventManager.dispatchEvent(PlayerUiEvent.VisibilityChanged(visible = false))
    }

    /**
     * Set while a selector opened by openSubtitlesSettings may be on screen and cleared when a
     * quality or track is chosen; isActiveState uses it to close the selector before anything
     * else.
     */
    private var subtitlesFragment: TvPlayerSettingsSelectorFragment? = null
    /**
     * Set only by PlayerCloseEvent, so onDestroy closes the navigation controller only when the
     * session asked to close.
     */
    private var closeOnDestroy = false

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every @Inject field is set before later
        // lifecycle code reads it; the cast needs the application to be a CoreApplication or it
        // throws.
        AppContainer(
            c1_2(),
            (requireActivity().application as CoreApplication).appDependencies,
            this
        ).injectFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // onDestroy undoes this by nulling the activity and cancelling the event jobs.
        viewModel.playbackEvents.attach(requireActivity())

        // The argument must be present or the !! throws; newInstance always stores it under this
        // key.
        val navigation: ContentReference = args.getParcelable("navigation")!!
        viewModel.sessionTracker = PlayerControlsBuilder(requireContext(), requireActivity(), uiHelpers, coroutineDispatchers)

        // The callback runs on every session change, including a change to null, which only
        // removes the old player view.
        lifecycleScope.launch(block = AttachSessionChangeCoroutine(viewModel) { playerSession: VideoPlayer? ->
            extraKeyEventsHandler.player = playerSession
            // The previous session's view is removed first, so the container never holds two
            // player views.
            loadingOverlay.playerView?.let { loadingOverlay.container?.removeView(it) }
            loadingOverlay.playerView = null
            if (playerSession != null) {
                loadingOverlay.attachPlayerSession(playerSession = playerSession)
                val castReceiver = tvCastReceiver
                // The token is null when the session has no playback controls.
                castReceiver.mediaManager.setSessionCompatToken(playerSession.getPlaybackControls()?.getMediaSessionToken())
                SeekableRangeFlow(playerSession.events.audioEvents)
                    .onEach { castReceiver.handleLiveSeekableRange(it as media.playback.events.PlayerEvent.VideoTimelineChanged) }
                    .flowOn(Dispatchers.Main)
                    .launchIn(playerSession.scope)
                SubtitleTrackFlow(playerSession.events.audioEvents)
                    .onEach { castReceiver.handleSubtitles(playerSession, it as media.playback.events.PlayerEvent.SubtitleTracksChanged) }
                    .flowOn(Dispatchers.Main)
                    .launchIn(playerSession.scope)
                // Subtitle fetching also runs in the session scope, so it is tied to that session
                // like the flows above.
                playerSession.scope.launch(block = FetchSubtitlesCoroutine(castReceiver, playerSession))
                playerSession.events.videoEvents
                    .onEach { castReceiver.handleAds(it) }
                    .flowOn(Dispatchers.Main)
                    .launchIn(playerSession.scope)
                playerSession.events.adEvents
                    .onEach { castReceiver.handleAdState(it) }
                    .flowOn(Dispatchers.Main)
                    .launchIn(playerSession.scope)
                // This stream carries more than subtitles: clicks, exit and close requests, and
                // remote seek keys.
                playerSession.events.subtitleEvents.onEach { event: PlayerEvent ->
                    when (event) {
                        is PlayerViewClicked -> openSubtitlesSettings(playerSession.tracks.tracks)
                        is PlayerExitEvent -> {
                            activity?.finish()
                            // Exit both finishes the activity and sends navigation home, while
                            // close only defers to the controller in onDestroy.
                            navigationController.publishEvent(navigationController.eventCreator.createHome(), false)
                        }
                        is PlayerCloseEvent -> {
                            closeOnDestroy = true
                            activity?.finish()
                        }
                        // The remote's skip keys step as the controls' rewind and forward buttons.
                        is PlaybackEvent.Seek -> when (event.action) {
                            SeekAction.SKIP_FORWARD -> playerSession.fastForward()
                            SeekAction.SKIP_BACKWARD -> playerSession.rewind()
                            else -> Unit
                        }
                        else -> Unit
                    }
                }.launchIn(playerSession.scope)
            }
        })

        // The session this produces reaches the fragment through the collector launched above.
        viewModel.handleNavigation(navigation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return loadingOverlay.createLayout(requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        val playbackEvents = viewModel.playbackEvents
        // The view model can outlive the fragment, so its jobs are cancelled, its state is set
        // back to InitialState and the activity reference is dropped.
        playbackEvents.eventsTracker.job?.cancel()
        playbackEvents.job?.cancel()
        playbackEvents.state = PlayerScreenState.InitialState
        playbackEvents.activity = null
        if (closeOnDestroy) navigationController.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.removeCallbacks(hideControlsRunnable)
        loadingOverlay.playerView?.let { loadingOverlay.container?.removeView(it) }
        loadingOverlay.apply {
            container = null
            loadingView = null
            playerView = null
        }
    }

    /**
     * Returns true when back is handled here. An open selector is dismissed and counts as handled;
     * otherwise the checker decides, and a missing checker counts as false, which also releases
     * the player.
     */
    override fun isActiveState(): Boolean {
        // An open settings selector is closed first
        subtitlesFragment?.let { fragment ->
            if (fragment.view != null) {
                fragment.dismissSelector()
                return true
            } else null
        }
        val checked = viewModel.presentation.searchApi.uiEventManager.checker?.check() ?: false
        if (!checked) viewModel.releasePlayer()
        return checked
    }

    override fun onStart() {
        super.onStart()
        view?.removeCallbacks(hideControlsRunnable)
        // Each start registers a fresh action handler; onStop cancels its collection job, so
        // actions are handled only while started.
        viewModel.resumePlayback()
        viewModel.controls.registerActionResponse { action ->
            when (action) {
                is HostAction.Dismissed -> exitPlayer()
                is HostAction.ShowDialog -> errorHelper.displayError(
                    actionToRetry = {
                        viewModel.handleNavigation(getNavigationPlayer(requireArguments()))
                    },
                    actionOnGoBack = {
                        exitPlayer()
                    },
                    errorMessageType = action.errorMessageType.let { DialogResult.Custom(it.title, it.message, it.icon, confirmButtonText = it.primaryButton, cancelButtonText = it.secondaryButton) }
                )
                is HostAction.ShowMessage -> {
                    // The toast is shown before finishing, since exitPlayer ends the activity.
                    showFlashMessage(action.message)
                    exitPlayer()
                }
                is HostAction.Dialog -> (activity as? DialogHost)?.showDialog(action.content)
                is HostAction.ShowUpcoming -> (activity as? NavigationHost)?.showTvNavigation(action.event)
                else -> Unit
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // With hideControlsDelay at 90 seconds, the controls hide 90000 ms after the stop unless
        // onStart removes the callback first.
        view?.postDelayed(hideControlsRunnable, hideControlsDelay)
        viewModel.resetPlayback()
        viewModel.controls.apply {
            // Nulling the job after cancelling lets the next onStart register without an old job
            // left behind.
            collectJob?.cancel()
            collectJob = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Mirrors the view model's loading flag onto the loading view for as long as the lifecycle
        // scope runs.
        lifecycleScope.launch { LoadingIndicatorCollector(this@TvPlayerFragment, viewModel.loadingFlag) { onLoading ->
            loadingOverlay.loadingView?.setLoading(onLoading)
        }() }
    }

    override fun onQualitySelected(index: Int) {
        // A choice closes the selector, so the reference is dropped.
        subtitlesFragment = null
        // An index that fromIndex cannot map, which returns null, falls back to High quality
        // instead of leaving the source unchanged.
        BitrateQuality.fromIndex(index)?.let { quality ->
            viewModel.playerSession.value?.tracks?.setSource(quality)
        } ?: viewModel.playerSession.value?.tracks?.setSource(BitrateQuality.High())
    }

    override fun onSubtitleTrackSelected(track: MediaSubtitleTrack?) {
        subtitlesFragment = null
        viewModel.playerSession.value?.tracks?.selectTrack(track)
        // Buffering is dispatched right after the switch, so the UI shows loading while the new
        // track loads.
        viewModel.playerSession.value?.events?.dispatch(PlayerEvent.PlaybackBuffering)
    }

    override fun onSelectorClosed() {
        // Closing the selector without a choice tells the UI that playback has started again.
        viewModel.presentation.searchApi.uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackStarted)
    }

    private fun exitPlayer() {
        // Playback is reset before the activity finishes, the same step onStop takes.
        viewModel.resetPlayback()
        activity?.finish()
    }

    /**
     * Reads the same key as onCreate, so a retry navigates to the content the screen was opened
     * with.
     */
    private fun getNavigationPlayer(bundle: Bundle): ContentReference =
        bundle.getParcelable<ContentReference>("navigation")!!

    private fun openSubtitlesSettings(tracks: List<MediaSubtitleTrack>) {
        // The current track is passed so the selector can show which one is selected; it is null
        // with no session.
        val fragment = TvPlayerSettingsSelectorFragment.newInstance(
            tracks,
            viewModel.playerSession.value?.tracks?.selectedTrack
        )
        subtitlesFragment = fragment
        // The selector is added inside this fragment's player frame through the child manager, not
        // over the activity.
        GuidedStepSupportFragment.add(childFragmentManager, fragment, R.id.player_frame)
    }

    private fun showFlashMessage(message: String) {
        // When the fragment is detached, context is null and no toast is shown.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    companion object {

        /**
         * 90 seconds converted to whole milliseconds gives 90000, the unit postDelayed expects.
         */
        val hideControlsDelay = 90.toDuration(DurationUnit.SECONDS).inWholeMilliseconds

        /**
         * Stores the reference under "navigation", the key onCreate and getNavigationPlayer read.
         */
        fun newInstance(navigation: ParcelableModel) = TvPlayerFragment().apply {
            arguments = bundleOf("navigation" to navigation)
        }
    }
}
