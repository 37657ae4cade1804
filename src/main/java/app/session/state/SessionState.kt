/*
 * Models session progress: empty, idle, loading, expired, initial, or logged in with user,
 * subscription and profile state.
 */
package app.session.state

import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo

/**
 * Every object state reports LoggedOutState; only Initial reports null.
 */
sealed class SessionState(open val profileState: ProfileState? = ProfileState.LoggedOutState) {
    object Empty : SessionState()
    object Idle : SessionState()
    object Loading : SessionState()
    object Expired : SessionState()
    class Initial protected constructor() : SessionState(null)
    data class LoggedIn(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo, override val profileState: ProfileState, val norvaRenConfirmed: Boolean) : SessionState(profileState)
}
