package app.snackbar

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import ui.snackbar.NotificationStyles

/**
 * Shows short messages at the bottom of a screen, coloured by their [NotificationStyles.NotificationType].
 */
class SnackbarController : NotificationStyles() {

    fun makeSnackbar(view: View, text: CharSequence, notificationType: NotificationType) {
        build(view, text, notificationType).show()
    }

    /**
     * Like [makeSnackbar], placed by [gravity] within the parent instead of the default position.
     */
    fun show(view: View, text: CharSequence, notificationType: NotificationType, gravity: Int) {
        val snackbar = build(view, text, notificationType)
        // The snackbar sits in the nearest CoordinatorLayout, or else in the content FrameLayout.
        when (val params = snackbar.view.layoutParams) {
            is CoordinatorLayout.LayoutParams -> params.gravity = gravity
            is FrameLayout.LayoutParams -> params.gravity = gravity
        }
        snackbar.show()
    }

    private fun build(view: View, text: CharSequence, notificationType: NotificationType): Snackbar {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(view.context, getBackgroundColor(notificationType))
        )
        return snackbar
    }
}
