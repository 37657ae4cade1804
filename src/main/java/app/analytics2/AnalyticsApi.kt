/*
 * Extends AnalyticsTracker with user properties, named events with an optional Bundle, and screen
 * logging with an optional class override.
 */
package app.analytics2

import android.app.Activity
import android.os.Bundle
import analytics2.AnalyticsTracker

interface AnalyticsApi : AnalyticsTracker {

    fun setUserProperty(name: String, value: String?)

    fun logEvent(bundle: Bundle?, name: String)

    fun logScreen(activity: Activity, screenName: String, screenClassOverride: String? = null)
}
