package analytics2

import android.app.Activity
import android.os.Bundle
import app.analytics.events.TrackingEvent
import app.analytics.events.TrackingParam
import app.analytics.events.TrackingScreen
import app.libraries.BaseView

/**
 * Interfaces used to track events in the application.
 */
interface AnalyticsTracker : BaseView {

    /**
     * Tracks the occurrence of an Event
     */
    fun trackEvent(event: TrackingEvent, bundle: Bundle? = null)

    /**
     * Variant of trackEvent that takes parameters as pairs of tracking parameter and value; a
     * value may be null.
     */
    fun trackEvents(event: TrackingEvent, vararg params: Pair<TrackingParam, Any?>)

    /**
     * Records who is signed in: the user id, the active profile id and the entitlement name.
     */
    fun trackAction(saitoId: String?, activeProfileId: String?, entitlement: String)

    /**
     * Tracks the view of a Screen/Activity or Fragment
     */
    fun trackScreen(activity: Activity, screen: TrackingScreen, label: String? = null)
}
