package account.user

import app.callback.ErrorView
import app.session.state.ProfileState
import app.session.state.SessionState
import cache.UserCache
import session2.SessionException

/**
 * Pairs the user cache with an ErrorView that may be null.
 */
class UserStoreHolder(val userStore: UserCache, val userLoader: ErrorView?) {

    /**
     * The session as the cache holds it: logged in when a user and a subscription are saved, with
     * no profile and the PIN not confirmed. Without a cached user the error goes to the attached
     * view and the session is expired; nobody is logged out here.
     */
    fun getUserState(): SessionState {
        val user = userStore.user
        val subscription = userStore.subscription
        if (user == null || subscription == null) {
            userLoader?.onError(SessionException("Error initializing session state: refresh without cached user"))
            return SessionState.Expired
        }
        return SessionState.LoggedIn(user, subscription, ProfileState.LoggedOutState, false)
    }
}
