/*
 * Mirrors the session state into two read-only flags while started. start subscribes to the
 * holder's sessionState flow as an Rx observable, so every emitted state updates isLoggedIn and
 * hasSingleItem. stop disposes it, and the flags keep their last values until the next start.
 */
package app.di.factories

import app.component2.ControllerLifecycle
import app.context.UserDataStore
import app.session.state.ProfileState
import app.session.state.SessionState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import logging.Logger2
import session.SessionStateHolder
import kotlinx.coroutines.rx3.asObservable

class SessionPreferencesCleaner(private val sessionWatcher: SessionStateHolder,
                                private val userDataStore: UserDataStore) : ControllerLifecycle {
    var isLoggedIn = false
        private set
    var hasSingleItem = false
        private set

    private var subscription: Disposable = EmptyDisposable.INSTANCE

    override fun init() {}

    override fun start() {
        subscription = sessionWatcher.sessionState.asObservable()
            .subscribe(
                { state ->
                    isLoggedIn = state is SessionState.LoggedIn
                    // True only for LoggedIn with a Logged profile state holding exactly one
                    // profile. Any null in the chain compares null with 1 and yields false.
                    hasSingleItem = state is SessionState.LoggedIn &&
                            (state.profileState as? ProfileState.Logged)?.profileData?.profiles?.size == 1
                    // Stored user preferences are wiped once the session becomes idle.
                    if (state is SessionState.Idle) {
                        userDataStore.preferences.edit().clear().apply()
                    }
                },
                Logger2.instance::e
            )
    }

    override fun stop() {
        subscription.dispose()
    }
}
