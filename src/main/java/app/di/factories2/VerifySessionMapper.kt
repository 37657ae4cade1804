/*
 * Chooses a SessionState from the verify-session status string; any status not listed counts as
 * authenticated.
 */
package app.di.factories2

import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import session2.SessionState

class VerifySessionMapper() {
    /**
     * For a kicked session the client ids are split on commas, so "a,b" gives [a, b] and an empty
     * string gives one empty id.
     */
    fun toSessionResult(verifySessionResponse: VerifySessionResponse): SessionState = when (verifySessionResponse.status) {
        "TOKEN_APPSTATE_MISMATCH" -> SessionState.TokenMismatch(verifySessionResponse.sessionVerifyInterval)
        "SESSION_NOT_AUTHENTICATED" -> SessionState.Idle
        "STREAMKICKED_SESSION" -> SessionState.Kicked(
            sessionVerifyInterval = verifySessionResponse.sessionVerifyInterval,
            kickedClientIds = verifySessionResponse.kickedClientIds.split(',')
        )
        else -> SessionState.Authenticated(sessionVerifyInterval = verifySessionResponse.sessionVerifyInterval)
    }
}
