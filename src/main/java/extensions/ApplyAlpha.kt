package extensions

import android.view.View

/** Animates the view to alpha, e.g. the poster back to its dimmed 0.7 after a trailer. */
fun View.applyAlpha(alpha: Float) {
    if (this.alpha != alpha) {
        animate().alpha(alpha).start()
    }
}
