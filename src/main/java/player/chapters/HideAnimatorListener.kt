/*
 * Animator listener that sets its ChapterInfoView's badge container to GONE when the animation
 * ends.
 */
package player.chapters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideAnimatorListener(private val owner: ChapterInfoView) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    owner.badgeContainer?.visibility = View.GONE
  }
}
