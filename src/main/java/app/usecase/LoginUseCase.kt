package app.usecase

import app.auth.ui.AuthFlowResultEvent
import app.controllers.NavigationController
import app.controllers.SilentLoginStore
import events.EventApi
import events.ProfileResult
import app.profile.event.ProfileSelectorEvent
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Represents a use case that handles the login process.
 * Deals with the [SilentLoginStore] and the [NavigationController]
 */
class LoginUseCase(
    private val navigationController: NavigationController,
    private val uiEventsApi: EventApi,
    private val signalController: SilentLoginStore) {

    suspend fun login(showLoginScreen: Boolean = false): Boolean {
        // Start showing the login screen if requested.
        if (showLoginScreen) {
            signalController.active = true
        }

        // The login screen is shown even when showLoginScreen is false; the flag only sets active.
        navigationController.showLogin()

        // Wait for the login result
        val events = uiEventsApi
            .events()
            .flow()

        // Suspends until the first matching event arrives; any result other than Success gives
        // false.
        return events
            // Filter for the events we care about.
            .filter { value ->
                val hasResult = value.result != ProfileResult.Loading
                // Auth results are skipped while profile selection is still in progress.
                val isUiResultEvent = value is AuthFlowResultEvent && !value.isProfileSelectionInProgress
                val isSelectorEvent = value is ProfileSelectorEvent
                hasResult && (isUiResultEvent || isSelectorEvent)
            }
            // Map the events to a boolean
            .map { it.result == ProfileResult.Success }
            .first()
    }

    suspend fun resolveLogin(showLoginScreen: Boolean = false): Boolean = login(showLoginScreen)
}
