/*
 * Identifies a session as a user session or a shared free session with no user.
 */
package app.session.identity

sealed class SessionIdentity(val userId: String?, val profileId: String, val plan: String?) {
    class UserSession(userId: String, profileId: String, plan: String?) : SessionIdentity(userId, profileId, plan)

    object FreeSession : SessionIdentity(null, "", "free")
}
