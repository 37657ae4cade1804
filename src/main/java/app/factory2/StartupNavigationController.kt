package app.factory2

import analytics.AnalyticsController
import androidx.fragment.app.FragmentActivity
import app.controllers.NavigationController
import app.controllers.SilentLoginStore
import app.di.factories.ConfigRefreshScheduler
import app.di.factories.SessionPreferencesCleaner
import events.EventApi
import events.ProfileResult
import app.events.UiEvent
import app.feature.AccountService
import app.glide.generated.DeviceModelFlags
import app.model.Setup
import app.player.api.PlayerApi2
import app.profile.event.ProfileSelectorEvent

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
    private var subscription: zf.b_2 = cg.d_2.INSTANCE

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
        controller.navigationEnabled.value = true
        controller.processPendingNavigation()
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
        val profileSelected: io.reactivex.rxjava3.core.Single<UiEvent> = jg.k_2(
            jg.m_2(events) { it is ProfileSelectorEvent && it.result !is ProfileResult.Cancelled }
        )
        val observer = fg.g_2<UiEvent>(
            {
                // Cleared before enableNavigation so the chooser counts as closed when pending
                // navigation runs. Cancelled results never reach this block, so the flag stays set
                // after a cancel.
                isChooserShowing = false
                enableNavigation()
            },
            l40.a_2.a::e,
        )
        profileSelected.a(observer)
        // Kept so the next call can dispose it.
        subscription = observer
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
