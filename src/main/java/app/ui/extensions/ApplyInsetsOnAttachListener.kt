/*
 * Removes itself on the first attach, then asks the now-attached view for a fresh insets pass.
 */
package app.ui.extensions

import android.view.View

class ApplyInsetsOnAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
