package app.factories

import session.SessionStateHolder
import app.buffer.table.c
import app.content5.UserProfileState
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable

/**
 * Idle sessions pass the filter and reach the mapper, which turns them into LoggedOut.
 */
class SessionProfileRepository(private val sessionWatcher: SessionStateHolder) {
    // Session states passing [LoggedInPredicate], mapped by [SessionToProfileMapper].
    fun sessionProfileFlow(): Observable<UserProfileState> =
        sessionWatcher.sessionState.asObservable().hide()
            .filter { LoggedInPredicate(it) }
            .map { SessionToProfileMapper(it) }

    fun sessionProfileStateFlow() = sessionProfileFlow().c()

    /** The same profile states as a flow: each collection subscribes anew. */
    fun userProfileFlow(): Flow<UserProfileState> = sessionProfileFlow().asFlow()
}
