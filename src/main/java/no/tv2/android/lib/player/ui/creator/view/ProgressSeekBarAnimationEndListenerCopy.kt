/*
 * When an animation ends, runs the adapter's default handling, then invalidates the held seek bar
 * view so it redraws.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class ProgressSeekBarAnimationEndListenerCopy(
    private val view: PlayerUIProgressSeekBarView,
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        view.invalidate()
    }
}
