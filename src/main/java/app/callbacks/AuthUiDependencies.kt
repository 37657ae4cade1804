package app.callbacks

import events.EventApi
import app.controllers.NavigationController
import session.SessionStateHolder
import app.content5.DeviceState
import app.controllers.SilentLoginStore

/**
 * Shared owner reference for the auth-UI callback objects.
 *
 * - Holds the auth-UI feature dependencies.
 * - Stores a mutable [sessionStarted] flag set to `true` when
 *   a [app.session.state.SessionState.LoggedIn] state is received.
 *   Used by [SessionStateMapper] when an [app.session.state.SessionState.Idle] state arrives.
 */
class AuthUiDependencies(
    val navigationController: NavigationController,
    val signalController: SilentLoginStore,
    val authUIEventsApi: EventApi,
    val sessionWatcher: SessionStateHolder,
    val featureToggles: DeviceState
) {
    /** Set to `true` by [SessionStateMapper] on [app.session.state.SessionState.LoggedIn]. */
    var sessionStarted: Boolean = false
}
