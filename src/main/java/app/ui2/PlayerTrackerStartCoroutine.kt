/*
 * Starts both event collectors of a progress logger in the given scope, then launches the
 * reporter's reportProgress there and returns that job.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerTrackerStartCoroutine(
    private val scope: CoroutineScope,
    private val tracker: PlayerTrackerProgressLogger,
) {
    fun startTracking(): Job {
        tracker.watchPlayback(scope, tracker.playerEvents)
        tracker.watchForAds(scope, tracker.playerEvents)
        return scope.launch {
            tracker.reporter.reportProgress()
        }
    }
}
