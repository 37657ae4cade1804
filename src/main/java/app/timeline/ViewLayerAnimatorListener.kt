/*
 * Puts a view on a hardware layer while an animation runs, if it renders overlapping content and
 * has no layer yet, then removes that layer at the end.
 */
package app.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

open class ViewLayerAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    /**
     * True only when this listener added the layer, so a layer set elsewhere is never cleared.
     */
    private var layerChanged: Boolean = false

    override fun onAnimationStart(animator: Animator) {
        if (view.hasOverlappingRendering() && view.layerType == View.LAYER_TYPE_NONE) {
            layerChanged = true
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (layerChanged) {
            layerChanged = false
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    }
}
