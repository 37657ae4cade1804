/*
 * Hosts a full-screen player inside an activity and drives it through a view model. Members are
 * injected in onAttach, and onCreate then wires the PiP controller, a layout builder and a debug
 * string into the view model before collecting its player-session flow. Each new session replaces
 * the player view held by playerContainer, and the session's events can finish the activity.
 * Between onStart and onStop, host actions from the player are turned into dialogs, toasts,
 * follow-up playback or an exit. The pipOverride field is shared by setPipEnabled, isOpen, onStart
 * and onBundleReceived, and the navigation target always comes from the "navigation" argument that
 * newInstance stores.
 */
package app.injection3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.c1_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import action.NavigateHomeEvent
import player.action.HostAction as PlayerAction
import app.dialog2.DialogResult
import action.PlayerFinishedEvent

import automotive.AutomotiveController

import backpress.BackPressHandler

import container.PlayerContainer

import app.player.ui3.PlayerBackButtonCreator

import core.CoreApplication

import app.coroutines.AppCoroutineDispatchers as CoroutineDispatchers

import downloads.DownloadRequiredPopup
import app.dialog3.DownloadsPopupHelper
import app.dialog3.RenewExpiredDialogConfig as PlaybackChoicePopup

import downloadstatus.DownloadCheckResult

import flows.launchIn

import fragment.BaseFragment

import app.presentation.DisplayErrorHelper as ErrorHelper
import app.presentation.UiHelpers
import app.content5.DeviceState

import app.activity.CloseableAwareActivity

import javax.inject.Inject

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import model.DownloadAsset
import app.model.ParcelableModel

import app.controllers.NavigationController

import navigation3.NavigationConfirmation as ConfirmationDialog
import navigation3.ContentReference as NavigationPlayer

import no.amedia.direktesport.R

import observers.observe

import app.pip.PipTrigger as PipReason
import app.pip.PipController as PipSupport
import app.pip.PipHost as PipSupportFactory

import app.pip2.PipState

import media.playback.events.VideoPlayer as PlayerSession

import playerhost.PlayerHost

import app.player.ui2.PlayerLayoutBuilder

import app.player.replay.PlayerViewModel
import di.player.PlayerScreenState

class PlayerFragment : BaseFragment<PlayerViewModel>(),
    PlayerHost,
    BackPressHandler {

    /**
     * Set by injectMembers in onAttach, so reading these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var downloadsPopupHelper: DownloadsPopupHelper
    @Inject lateinit var uiHelpers: UiHelpers
    @Inject lateinit var automotiveController: AutomotiveController
    @Inject lateinit var navigationController: NavigationController
    @Inject lateinit var coroutineDispatchers: CoroutineDispatchers
    @Inject lateinit var errorHelper: ErrorHelper
    /**
     * Assigned in onCreate because it needs the host activity; it must not be touched before then.
     */
    lateinit var pipSupport: PipSupport

    /**
     * Lives as long as the fragment, so it survives view recreation; onDestroyView only clears the
     * view references it holds.
     */
    val playerContainer = PlayerContainer()
    /**
     * Three states: null means no override, true forces isOpen to report open, and false is only a
     * marker that lets a later disable switch it to true.
     */
    var pipOverride: Boolean? = null
    /**
     * Set only by PlayerFinishedEvent and read in onDestroy to decide whether the navigation
     * controller closes.
     */
    var finishedByPlayer = false

    override fun onAttach(context: Context) {
        val appComponent = (requireActivity().application as CoreApplication).appComponent
        // Injection runs before super.onAttach, so every injected field is set before any later
        // lifecycle callback uses it.
        InjectionComponent(c1_2(), appComponent, this).injectMembers(this)
        super.onAttach(context)
    }

    override val viewModelClass: Class<PlayerViewModel>
        get() = PlayerViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pipSupport = viewModel.sdkSession.findLibrary(PipSupportFactory::class.java).pipControllerFor(requireActivity())

        // The activity reference handed over here is cleared again in onDestroy.
        viewModel.playbackEvents.attach(requireActivity())

        // Reports the current PiP state as text, for example "pipMode: opening" while the PiP
        // transition is in progress.
        viewModel.stringProvider = {
            val pipState = when (pipSupport.pipState.value) {
                is PipState.PipOpening -> "opening"
                is PipState.InPipMode -> "active"
                else -> "inactive"
            }
            "pipMode: $pipState"
        }

        val backListener = object : PlayerBackButtonCreator.OnBackPressedListener {
            override fun onBackPressed() {
                exitPlayer()
            }
        }
        // The back listener passed here finishes the activity, the same as exitPlayer.
        viewModel.sessionTracker = PlayerLayoutBuilder(
            requireActivity(),
            pipSupport,
            backListener,
            requireActivity(),
            viewModel.playbackEvents,
            uiHelpers,
            automotiveController,
            coroutineDispatchers
        )

        val model = viewModel
        // The old player view is detached and forgotten before the new session is attached, so a
        // null session leaves the container empty.
        val onPlayerChanged: (PlayerSession?) -> Unit = { session ->
            val container = playerContainer
            val playerView = container.playerView
            if (playerView != null) {
                container.parent?.removeView(playerView)
            }
            container.playerView = null
            if (session != null) {
                playerContainer.attach(session)
                pipSupport.setListener(session)
                // These events are collected in the session's own scope, so collection stops with
                // that session rather than with the fragment.
                val events = session.events.subtitleEvents.onEach { event ->
                    if (event is NavigateHomeEvent) {
                        activity?.finish()
                        navigationController.publishEvent(navigationController.eventCreator.createHome(), false)
                    } else if (event is PlayerFinishedEvent) {
                        // Set before finish so that onDestroy sees it and closes the navigation
                        // controller.
                        finishedByPlayer = true
                        activity?.finish()
                    }
                }
                launchIn(session.scope, events)
            }
        }
        // Collected in lifecycleScope, so collection follows the fragment's lifetime, not the
        // view model's.
        lifecycleScope.launch {
            model.playerSession.collect { onPlayerChanged(it) }
        }

        // The "navigation" argument is force-unwrapped, so a fragment created without newInstance
        // fails here with a NullPointerException.
        onBundleReceived(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return playerContainer.createView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loading view is null after onDestroyView, so a late emission is ignored through the
        // safe call.
        observe(this, viewModel.loadingFlag) { isLoading: Boolean ->
            playerContainer.loadingView?.setLoading(isLoading)
        }
    }

    override fun onDestroy() {
        val playbackEvents = viewModel.playbackEvents
        // Cancels the tracker and event jobs, resets the screen state and drops the activity
        // reference attached in onCreate.
        playbackEvents.eventsTracker.job?.cancel(null)
        playbackEvents.job?.cancel(null)
        playbackEvents.state = PlayerScreenState.InitialState
        playbackEvents.activity = null
        super.onDestroy()

        if (finishedByPlayer) {
            // Only runs after the player itself ended playback, not after an exit from back press
            // or an action.
            navigationController.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val container = playerContainer
        val playerView = container.playerView
        if (playerView != null) {
            // Only the views are released; playerContainer stays for the next createView.
            container.parent?.removeView(playerView)
        }
        container.parent = null
        container.loadingView = null
        container.playerView = null
    }

    // Remembers the last picture-in-picture transition; null until PiP has been entered once.
    override fun setPipEnabled(pipEnabled: Boolean) {
        // Example: true sets the override to false, then false sets it to true, so isOpen stays
        // true until onStart or onBundleReceived resets it. A false call with no prior override
        // leaves it null.
        if (pipEnabled || pipOverride != null) {
            pipOverride = !pipEnabled
        }
        pipSupport.enterPip(pipEnabled)
    }

    override fun close() {
        // Only records a trigger on the PiP controller; the activity is not finished here.
        pipSupport.setTrigger(PipReason.APP_TO_BACKGROUND)
    }

    override val isOpen: Boolean
        get() = pipOverride == true || pipSupport.pipState.value.let { it is PipState.InPipMode || it is PipState.PipOpening }

    override fun onStart() {
        super.onStart()
        viewModel.resumePlayback()
        // Clears any override left from an earlier PiP transition each time the screen becomes
        // visible.
        pipOverride = null
        // Registered on every start and stopped in onStop by cancelling the controls' collect job.
        viewModel.controls.registerActionResponse { action: PlayerAction ->
            when (action) {
                is PlayerAction.ShowDialog -> {
                    // Retry navigates again to the original argument target, and cancel leaves the
                    // player.
                    errorHelper.displayError(
                        { viewModel.handleNavigation(getNavigationPlayer(requireArguments())) },
                        { exitPlayer() },
                        action.errorMessageType.let { DialogResult.Custom(it.title, it.message, it.icon, confirmButtonText = it.primaryButton, cancelButtonText = it.secondaryButton) }
                    )
                }
                is PlayerAction.ShowMessage -> {
                    // Wide screens get a confirmation dialog and other screens a toast; in both
                    // cases the player exits right after.
                    if (DeviceState(uiHelpers.setup, uiHelpers.deviceInfoExt).isWideScreen) {
                        navigationController.confirmation(
                            ConfirmationDialog(message = action.message, buttonConfirm = getString(R.string.OK))
                        )
                    } else {
                        showFlashMessage(action.message)
                    }
                    exitPlayer()
                }
                PlayerAction.Dismissed -> exitPlayer()
                PlayerAction.CastStarted -> exitPlayer()
                is PlayerAction.PlayNext -> {
                    val popupHelper = downloadsPopupHelper
                    // Confirming plays with the download check and declining plays without it;
                    // when the settings skip the choice, the check always runs.
                    val onChoice: (Boolean) -> Unit = { confirmed ->
                        if (confirmed) {
                            startAssetPlayback(action.assetId, true)
                        } else {
                            startAssetPlayback(action.assetId, false)
                        }
                    }
                    if (popupHelper.settings.skipPlaybackChoice()) {
                        onChoice(true)
                    } else {
                        popupHelper.showPopup(PlaybackChoicePopup(onChoice))
                    }
                }
                is PlayerAction.ShowPrompt -> {
                    val popupHelper = downloadsPopupHelper
                    // Here confirming plays without the download check, and declining leaves the
                    // player.
                    val onChoice: (Boolean) -> Unit = { confirmed ->
                        if (confirmed) {
                            startAssetPlayback(action.assetId, false)
                        } else {
                            exitPlayer()
                        }
                    }
                    popupHelper.showPopup(DownloadRequiredPopup(onChoice))
                }
                is PlayerAction.ShowUpcoming -> {
                    (activity as? CloseableAwareActivity)?.showCountdown(action.event)
                }
                else -> Unit
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The collect job is also set to null, so the next onStart starts from a clean state.
        viewModel.resetPlayback()
        val sessionUseCase = viewModel.controls
        sessionUseCase.collectJob?.cancel(null)
        sessionUseCase.collectJob = null
    }

    override fun onBundleReceived(bundle: Bundle) {
        pipOverride = null
        viewModel.handleNavigation(bundle.getParcelable<NavigationPlayer>("navigation")!!)
    }

    override fun handleBackPress(): Boolean {
        // In PiP, back is reported as handled without asking the checker. Otherwise a missing
        // checker counts as not handled, and the player is released before false is returned.
        return pipSupport.isInPip() || run {
            val backHandler = viewModel.presentation.searchApi.uiEventManager.checker
            val handled = backHandler?.check() ?: false
            if (!handled) {
                viewModel.releasePlayer()
            }
            handled
        }
    }

    private fun exitPlayer() {
        // Has no effect when the fragment is detached, because activity is then null.
        activity?.finish()
    }

    private fun getNavigationPlayer(bundle: Bundle): NavigationPlayer {
        return bundle.getParcelable<NavigationPlayer>("navigation")!!
    }

    private fun showFlashMessage(message: String) {
        // Shows nothing when the fragment has no context.
        Toast.makeText(context ?: return, message, Toast.LENGTH_LONG).show()
    }

    // When the flag is set, the download state of the asset is checked before playback starts.
    private fun startAssetPlayback(assetId: Long, isContinueWatching: Boolean) {
        // Runs in lifecycleScope, so a pending download check is cancelled along with the
        // fragment.
        lifecycleScope.launch {
            if (isContinueWatching) {
                val result = viewModel.checkDownload(assetId)
                if (result is DownloadCheckResult.Cancelled) {
                    exitPlayer()
                    return@launch
                }
                // For a downloaded asset a popup is shown instead of playback: declining opens the
                // offline screen, and confirming does nothing further here.
                if (result is DownloadCheckResult.Downloaded) {
                    downloadsPopupHelper.showForAsset(
                        DownloadAsset(result.assetId.toString(), result.title, result.subtitle),
                        false
                    ) { confirmed: Boolean ->
                        if (!confirmed) {
                            navigationController.offline()
                        }
                    }
                    return@launch
                }
            }
            // Reached for any result other than Cancelled or Downloaded, or when no check was
            // requested.
            viewModel.handleNavigation(NavigationPlayer.AssetId(assetId))
        }
    }

    companion object PlayerFragmentFactory {

        fun newInstance(navigation: ParcelableModel) = PlayerFragment().also {
            // Stores the target under the "navigation" key that onBundleReceived and
            // getNavigationPlayer read back.
            it.arguments = bundleOf("navigation" to navigation)
        }
    }
}
