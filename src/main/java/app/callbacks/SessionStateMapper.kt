package app.callbacks

import app.session.state.SessionState
import io.reactivex.rxjava3.core.Observable

/**
 * Maps session lifecycle states to observables of booleans:
 *
 * - [SessionState.Expired] or [SessionState.LoggedIn]: sets [AuthUiDependencies.sessionStarted]
 *   when LoggedIn; then filters the auth-UI event stream with [AuthEventFilter] and maps
 *   each passing event with [SignalEnabledFilter].
 * - [SessionState.Idle]: an observable of [AuthUiDependencies.sessionStarted].
 * - Any other state: an observable of `false`.
 *
 * Captures [AuthUiDependencies] reference.
 */
class SessionStateMapper(
    private val owner: AuthUiDependencies
) : Function1<SessionState, Any> {
    /**
     * Return type is Any, so callers get no type check on the observables built here.
     */
    override fun invoke(sessionState: SessionState): Any =
        when {
            sessionState is SessionState.Expired || sessionState is SessionState.LoggedIn -> {
                // Expired takes the same event path but leaves sessionStarted unchanged.
                if (sessionState is SessionState.LoggedIn) {
                    owner.sessionStarted = true
                }
                val relay = owner.authUIEventsApi.events().events()
                // Both filters are built fresh for each state and read owner live, not a snapshot.
                val eventFilter = AuthEventFilter(owner)
                val filtered = relay.filter { eventFilter(it) }
                val signalFilter = SignalEnabledFilter(owner)
                filtered.map { signalFilter(it) }
            }
            // Emits the flag's current value: true only if a LoggedIn was seen earlier and the
            // flag has not been reset.
            sessionState is SessionState.Idle ->
                Observable.just(owner.sessionStarted)
            else ->
                Observable.just(false)
        }
}
