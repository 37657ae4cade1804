/*
 * Models session verification; every state except Idle carries a verify interval that defaults to
 * 60.
 */
package session2

sealed class SessionState {
    object Idle : SessionState()
    data class Authenticated(val sessionVerifyInterval: Long = DEFAULT_INTERVAL) : SessionState()
    /**
     * kickedClientIds has no default, so every Kicked must list the client ids.
     */
    data class Kicked(val sessionVerifyInterval: Long = DEFAULT_INTERVAL, val kickedClientIds: List<String>) : SessionState()
    data class TokenMismatch(val sessionVerifyInterval: Long = DEFAULT_INTERVAL) : SessionState()
    companion object {
        const val DEFAULT_INTERVAL = 60L
    }
}
