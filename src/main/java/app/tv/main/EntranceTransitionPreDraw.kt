/*
 * Plays the entrance transition just before the activity's root view first draws, after removing
 * itself so this runs once; with no transition set, it fires the entrance-end event at once.
 */
package app.tv.main

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewTreeObserver
import no.tv2.android.tv.ui.main.MainActivity2

class EntranceTransitionPreDraw(private val fragment: MainActivity2) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        fragment.rootView.viewTreeObserver.removeOnPreDrawListener(this)
        if (!fragment.isFinishing) {
            with(fragment) {
                internalCreateEntranceTransition()
                mainFragmentAdapter.onTransitionStart()
                menuFragment.disableGridInteraction()
                entranceTransition?.let { transition ->
                    TransitionManager.go(entranceScene, transition as Transition)
                }
                ?: stateMachine.fireEvent(entranceEndEvent)
            }
            // Returning false cancels this draw pass so the first frame comes after the scene
            // change; a finishing activity draws normally.
            return false
        }
        return true
    }
}
