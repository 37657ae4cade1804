package app.session

import analytics2.AnalyticsTracker
import app.feature.AccountService

/**
 * The session side the auth library is given: session changes are reported to analytics with the
 * entitlement of the account.
 */
interface AuthSessionController {
    /** Where session changes are tracked; null when analytics is not set up. */
    val analyticsTracker: AnalyticsTracker?

    /** The account whose monetization type is reported as the entitlement. */
    val authApi: AccountService
}
