/*
 * Groups the account service, analytics controller and session holder used by profile code. It
 * also defines the profile states: no profile, or an active profile with its id and kids flag.
 */
package app.profile2

import analytics.AnalyticsController
import app.feature.AccountService
import session.SessionStateHolder

class ProfileSessionManager (
    val authApi: AccountService,
    val analyticsController: AnalyticsController,
    val rxSessionWatcher: SessionStateHolder
) {

    sealed class ProfileState {
        object NoProfile : ProfileState()
        data class Active(val profileId: String, val profileKids: Boolean): ProfileState()
    }
}
