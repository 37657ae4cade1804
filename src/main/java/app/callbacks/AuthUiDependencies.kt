package app.callbacks

import events.EventApi
import app.controllers.NavigationController
import session.SessionStateHolder
import app.content5.DeviceState
import app.controllers.SilentLoginStore
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.asObservable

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

    /**
     * Goes home after a login or a logout: each session change that ends a login (see
     * [SessionEndedFilter]) is mapped by [SessionStateMapper] to whether to open home, and
     * [OpenHomeHandler] acts on it.
     */
    @Suppress("UNCHECKED_CAST")
    fun observe(): Observable<Boolean> {
        val mapper = SessionStateMapper(this)
        val openHome = OpenHomeHandler(this)
        return sessionWatcher.sessionState.asObservable()
            .filter { SessionEndedFilter(it) }
            .switchMap { mapper(it) as Observable<Boolean> }
            .doOnNext { openHome(it) }
    }
}
