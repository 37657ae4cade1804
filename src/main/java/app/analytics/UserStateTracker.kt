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
    val muxStatsProvider: Provider<MuxStats>
) {

    internal fun stateChanged(state: SessionState) {
        val info = state.toUserInfo()
        val userId = info.userId
        val profileId = info.profileId
        val tier = info.tier
        Logger2.instance.log("Customer state changed! User: $userId, profile: $profileId, access: $tier.")
        val muxStats = muxStatsProvider.get()
        val sessionData = muxStats.sessionData
        // A null userId writes an empty string and overwrites the previous id. A null tier or
        // profile leaves earlier values in place.
        sessionData?.run {
            viewerData.props.setProperty(userId ?: "", "uusid")             //ids
            tier?.let { viewerData.props.setProperty(it, "ypyid") }         //subscription
            profileId?.let { customData.props.setProperty(it, "c1") }       //custom_1
        }
        // Called even when sessionData is null, passing that null on.
        muxStats.setSessionData(sessionData)
    }

    companion object {
        fun SessionState.toUserInfo(): SessionIdentity =
            when(val profileState = profileState)
            {
                is ProfileState.Logged ->
                {
                    // A logged profile without a LoggedIn session is treated as free.
                    val user = this as? SessionState.LoggedIn
                    if (user != null) {
                        SessionIdentity.UserSession(
                            user.userInfo.userId,
                            profileState.profileData.profileId,
                            when (user.subscriptionInfo.monetizationType) {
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
