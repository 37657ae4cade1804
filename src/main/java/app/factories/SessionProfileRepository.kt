package app.factories

import session.SessionStateHolder
import app.buffer.table.c
import app.buffer.table.d

/**
 * Idle sessions pass the filter and reach the mapper, which turns them into LoggedOut.
 */
class SessionProfileRepository(private val sessionWatcher: SessionStateHolder) {
    // Session states passing [LoggedInPredicate], mapped by [SessionToProfileMapper].
    fun sessionProfileFlow() =
        jg.u_2(
            jg.m_2(jg.h_2(sessionWatcher.sessionState.d())) { LoggedInPredicate(it) }
        ) { SessionToProfileMapper(it) }

    fun sessionProfileStateFlow() = sessionProfileFlow().c()
}
