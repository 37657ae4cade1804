/*
 * Holds the analytics controller and the subtitle-event job that PlayerScreenTracker replaces.
 */
package di.player

import analytics.AnalyticsController
import kotlinx.coroutines.Job

class PlayerEventsTracker(
    val analyticsController: AnalyticsController,
) {

    var job: Job? = null

}
