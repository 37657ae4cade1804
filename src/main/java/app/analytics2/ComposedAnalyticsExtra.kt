/*
 * Carries the FirebaseAnalytics instance that ComposedAnalyticsLibrary requires as its
 * initialization extra.
 */
package app.analytics2

import app.libraries.RequestConfigurationContract
import com.google.firebase.analytics.FirebaseAnalytics

data class ComposedAnalyticsExtra(
    val firebaseAnalytics: FirebaseAnalytics
) : RequestConfigurationContract
