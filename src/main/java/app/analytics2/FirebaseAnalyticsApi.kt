/*
 * Implements AnalyticsApi by forwarding to FirebaseAnalytics. Tracker-level calls feed into the
 * raw methods: trackEvents packs its pairs into a Bundle and passes it through trackEvent to
 * logEvent, and trackScreen passes the screen's name string to logScreen. trackAction sets the
 * Firebase user id and also copies the identity fields into user properties.
 */
package app.analytics2

import android.app.Activity
import android.os.Bundle
import app.analytics.events.TrackingEvent
import app.analytics.events.TrackingParam
import app.analytics.events.TrackingScreen
import bundle.BundleUtils
import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseAnalyticsApi(private val firebaseAnalytics: FirebaseAnalytics) : AnalyticsApi {

    override fun setUserProperty(name: String, value: String?) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    override fun trackEvent(event: TrackingEvent, parameters: Bundle?) {
        logEvent(parameters, event.event)
    }

    override fun trackEvents(event: TrackingEvent, vararg params: Pair<TrackingParam, Any?>) {
        // An empty vararg gives a null Bundle rather than an empty one. Otherwise each
        // TrackingParam key becomes its param string, so (p, 5) turns into (p.param, 5).
        val bundledParams = if (params.isEmpty()) null else BundleUtils.bundleOf(*params.map { it.first.param to it.second }.toTypedArray())

        trackEvent(event, bundledParams)
    }

    override fun trackAction(userId: String?, profileId: String?, accessType: String) {
        with(firebaseAnalytics) {
            setUserId(userId)

            setUserProperty("userId", userId)
            setUserProperty("profileId", profileId)
            setUserProperty("accessType", accessType)
        }
    }

    override fun logEvent(bundle: Bundle?, name: String) {
        // The argument order is swapped here: this interface takes the bundle first, while
        // Firebase takes the name first.
        firebaseAnalytics.logEvent(name, bundle)
    }

    override fun logScreen(activity: Activity, screenName: String, screenClassOverride: String?) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, screenClassOverride)
    }

    override fun trackScreen(activity: Activity, screenName: TrackingScreen, screenClassOverride: String?) {
        logScreen(activity, screenName.screen, screenClassOverride)
    }

}
