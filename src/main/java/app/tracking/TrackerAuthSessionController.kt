package app.tracking

import analytics2.AnalyticsTracker
import app.feature.AccountService
import app.libraries.Lifecycle
import app.session.AuthSessionController
import app.session.state.ProfileState
import app.session.state.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import profile2.MonetizationType
import session3.ViewingSessionController

/**
 * Reports every session change to analytics while the libraries are started: a logged in session
 * with its user id, active profile id and the account's entitlement, any other state with no ids
 * and the NONE entitlement.
 */
class TrackerAuthSessionController(
    private val sessionController: ViewingSessionController,
    override val authApi: AccountService,
    override val analyticsTracker: AnalyticsTracker?,
) : AuthSessionController, Lifecycle {

    private var scope: CoroutineScope? = null

    override fun start() {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main).also {
            it.launch { sessionController.state.collect { state -> report(state) } }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    private fun report(state: SessionState) {
        if (state is SessionState.LoggedIn) {
            analyticsTracker?.trackAction(
                saitoId = state.userInfo.id,
                activeProfileId = (state.profileState as? ProfileState.Logged)?.profileData?.activeProfileId,
                entitlement = authApi.getPromotions().name
            )
        } else {
            analyticsTracker?.trackAction(
                saitoId = null,
                activeProfileId = null,
                entitlement = MonetizationType.NONE.name
            )
        }
    }
}
