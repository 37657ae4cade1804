/*
 * Turns each session state into a user id, profile id and access tier, logs them, and writes them
 * to the stats object from muxStatsProvider. That object is then passed to its g method, even when
 * its d value is null.
 */
package app.analytics

import app.coroutines.AppCoroutineDispatchers
import javax.inject.Provider
import logging.Logger2
import session3.ViewingSessionController
import app.session.identity.SessionIdentity
import app.session.state.ProfileState
import app.session.state.SessionState
import kotlinx.coroutines.CoroutineScope
import profile2.MonetizationType

class UserStateTracker(
    val sessionManager: ViewingSessionController,
    val appDispatchers: AppCoroutineDispatchers,
    val muxCoroutineScope: CoroutineScope,
    val muxStatsProvider: Provider<bf.f>
) {

    internal fun stateChanged(state: SessionState) {
        val info = state.toUserInfo()
        val userId = info.userId
        val profileId = info.profileId
        val tier = info.plan
        Logger2.instance.log("Customer state changed! User: $userId, profile: $profileId, access: $tier.")
        // The stats object is fetched from the provider on each change rather than held.
        val muxStats = muxStatsProvider.get()
        val sessionData = muxStats.d
        sessionData?.run {
            // A null user id is written as an empty string, while tier and profile id are written
            // only when present.
            d.a.x(userId ?: "", "uusid")             //ids
            tier?.let { d.a.x(it, "ypyid") }         //subscription
            profileId?.let { g.a.x(it, "c1") }       //custom_1
        }
        muxStats.g(sessionData)
    }

    companion object {
        /**
         * A logged-in profile on a LoggedIn session gives a UserSession whose tier is svod, hvod
         * or avod, and "free" for any other access type. Every other combination gives
         * FreeSession.
         */
        fun SessionState.toUserInfo(): SessionIdentity =
            when(val profileState = profileState)
            {
                is ProfileState.Logged ->
                {
                    val user = this as? SessionState.LoggedIn
                    if (user != null) {
                        SessionIdentity.UserSession(
                            user.userInfo.userId,
                            profileState.profileData.activeProfileId,
                            when (user.subscriptionInfo.accessType) {
                                MonetizationType.SVOD -> "svod"
                                MonetizationType.HVOD -> "hvod"
                                MonetizationType.AVOD -> "avod"
                                else -> "free"
                            }
                        )
                    } else {
                        SessionIdentity.FreeSession
                    }
                }
                else -> SessionIdentity.FreeSession
            }

    }
}
