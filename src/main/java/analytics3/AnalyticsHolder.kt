/*
 * The provider must be assigned before analytics is first read; the tracker is then fetched from
 * it once and reused.
 */
package analytics3

import analytics2.AnalyticsTracker
import javax.inject.Provider

class AnalyticsHolder {

    lateinit var analyticsProvider: Provider<AnalyticsTracker>

    val analytics by lazy {
        analyticsProvider.get()
    }

}
