/*
 * When the entrance transition ends, it drops the activity's transition reference and fires the
 * entrance-end event on the state machine.
 */
package app.tv.main

import androidx.leanback.transition.TransitionListener
import no.tv2.android.tv.ui.main.MainActivity2

class TransitionCleanup(private val fragment: MainActivity2) : TransitionListener() {
    override fun onTransitionEnd(transition: Any?) {
        with(fragment) {
            entranceTransition = null
            stateMachine.fireEvent(entranceEndEvent)
        }
    }
}
