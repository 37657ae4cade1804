/*
 * Forwards each session state it receives to the tracker's stateChanged.
 */
package app.analytics

import app.session.state.SessionState

class UserStateCollector(val tracker: UserStateTracker) {

    suspend operator fun invoke(value: SessionState) {
        tracker.stateChanged(value)
    }
}
