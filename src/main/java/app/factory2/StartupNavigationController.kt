package app.factory2

import analytics.AnalyticsController
import androidx.fragment.app.FragmentActivity
import app.controllers.NavigationController
import app.controllers.SilentLoginStore
import app.di.factories.ConfigRefreshScheduler
import app.di.factories.SessionPreferencesCleaner
import events.EventApi
import events.ProfileResult
import events.KidsProfileConfirmationEventType
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.feature.AccountService
import app.glide.generated.DeviceModelFlags
import app.model.Setup
import app.player.api.PlayerApi2
import app.profile.event.ProfileSelectorEvent
import kotlinx.coroutines.flow.MutableStateFlow

class StartupNavigationController(
    val activity: FragmentActivity,
    val uiEventsApi: EventApi,
    val navigationController: NavigationController,
    val analyticsController: AnalyticsController,
    val whoIsWatchingController: ConfigRefreshScheduler,
    val authApi: AccountService,
    val networkStateApi: PlayerApi2,
    val setup: Setup,
    val sessionStateController: SessionPreferencesCleaner,
    val signalController: SilentLoginStore,
    val deviceInfoExt: DeviceModelFlags,
) {
    var isNavigationPending = false
    var isChooserShowing = false
    var isPaused = false
    var isActive = true
    private var subscription: Disposable = Disposable.disposed()

    /** Set while the screen was opened from a deep link; cleared again on pause. */
    var isDeepLinkLaunch = false

    /** Set when the opening deep link asks to skip the profile chooser; cleared again on pause. */
    var skipChooser = false

    /**
     * Whether the chooser is still to be shown on start. Cleared once it has been shown; a new
     * config load or a return from the background sets it again.
     */
    var showProfileChooser = true

    /** The profile to switch to at start; empty when none was asked for. */
    val pendingProfileId = MutableStateFlow("")

    /** The chooser is due, unless the opening deep link asked to skip it. */
    fun shouldShowChooser() = shouldShowProfileChooser && !skipChooser

    /** Switches to the given profile (unless it is already the current one), then lets navigation go on. */
    suspend fun selectProfile(profileId: String) = ShowProfileChooserOnStartRoutine(this, profileId).run()

    /**
     * True only when the chooser is not already open, the screen is active and not paused, and the
     * user is logged in. It is false for Direktesport, and also while navigation is pending on a
     * known box with a single item.
     */
    val shouldShowProfileChooser
        get() = !setup.isDirektesport() &&
                !isPaused &&
                !isChooserShowing &&
                isActive &&
                sessionStateController.isLoggedIn &&
                !(isNavigationPending && sessionStateController.hasSingleItem && deviceInfoExt.isKnownBox)

    fun enableNavigation() {
        val controller = navigationController
        val log = l40.a_2.a
        log.n("NavigationController")
        log.a("enableNavigation")
        // The flag is set before pending navigation is processed, so queued targets run with
        // navigation already enabled.
        controller.enabledState.value = true
        controller.flushQueue()
    }

    // Waits for the first completed profile selection and then lets navigation continue.
    fun awaitProfileSelection() {
        // Set before subscribing so shouldShowProfileChooser stays false while a selection is
        // awaited.
        isChooserShowing = true
        // Any earlier selection subscription is disposed first, so repeated calls keep a single
        // live observer.
        subscription.dispose()
        val events = uiEventsApi.eventBus().events()
        val profileSelected: Single<KidsProfileConfirmationEventType> =
            events.filter { it is ProfileSelectorEvent && it.result !is ProfileResult.Cancelled }.firstOrError()
        // Kept so the next call can dispose it.
        subscription = profileSelected.subscribe(
            {
                // Cleared before enableNavigation so the chooser counts as closed when pending
                // navigation runs. Cancelled results never reach this block, so the flag stays set
                // after a cancel.
                isChooserShowing = false
                enableNavigation()
            },
            l40.a_2.a::e,
        )
    }

    companion object {
        const val NO_FLAGS = 0

        /** A deep link carrying this parameter names the profile to open, so the chooser is skipped. */
        const val PROFILE_PARAMETER = "profileId"
    }
}
