/*
 * Contract for showing or hiding a view over a given duration.
 */
package transition

import android.view.View

interface VisibilityAnimator {

    fun animateVisibility(view: View, visible: Boolean, animationDuration: Long)
}
