/*
 * Builds viewing-session ids from the app id and the current time.
 */
package auth.usecases

import app.session.state.AppInfoProvider
import session3.ViewingSessionController
import kotlin.time.Duration.Companion.milliseconds
import app.factory3.Clock

class ViewingSessionIdGenerator(
    private val appInfoProvider: AppInfoProvider,
    val sessionManager: ViewingSessionController,
    private val clock: Clock,
) {

    internal fun generateViewingSessionId(): String {
        val prefix = appInfoProvider.appId
        // The time is printed as a Duration string in days, hours, minutes and seconds; ids made
        // in the same millisecond match.
        return "$prefix-${System.currentTimeMillis().milliseconds}"
    }

}
