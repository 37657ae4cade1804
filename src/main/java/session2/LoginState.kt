/*
 * Models login as logged out, logged in with user and subscription info plus an update timestamp,
 * or failed.
 */
package session2

import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserInfo

sealed class LoginState {
    object LoggedOut : LoginState()
    data class Logged(val userInfo: UserInfo, val subscriptionInfo: SubscriptionInfo, val timeStampLastUpdate: Long) : LoginState()
    /**
     * Both fields have defaults, so Error() alone is valid, with noConnection false.
     */
    data class Error(val noConnection: Boolean = false, val throwable: Throwable? = null) : LoginState()
}
