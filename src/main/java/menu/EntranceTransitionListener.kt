package menu

import androidx.leanback.transition.TransitionListener
import no.tv2.android.tv.ui.main.MainActivity2

/**
 * Ends the entrance animation of the main screen: once the transition has run, it is dropped and
 * the state machine moves on to its end state.
 */
class EntranceTransitionListener(private val activity: MainActivity2) : TransitionListener() {
    override fun onTransitionEnd(transition: Any?) {
        activity.entranceTransition = null
        activity.stateMachine.fireEvent(activity.entranceEndEvent)
    }
}
