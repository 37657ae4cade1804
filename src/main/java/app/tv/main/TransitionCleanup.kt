package app.tv.main

import app.sync.SyncUtils
import no.tv2.android.tv.ui.main.MainActivity2

class TransitionCleanup(private val fragment: MainActivity2) : SyncUtils() {
    override fun unsupported() {
        with(fragment) {
            // The finished transition is dropped before the state machine receives
            // entranceEndEvent.
            entranceTransition = null
            stateMachine.fireEvent(entranceEndEvent)
        }
    }
}
