package autohide

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.accessibility.AccessibilityManager

/**
 * Hides a view after a delay: the owner sends [MSG_HIDE] with a delay to [handler] and removes it
 * on user activity. While a screen reader is on nothing hides by itself, so the user has time to
 * hear the content.
 */
class AutoHideHelper(context: Context, onHide: () -> Unit) {

    val handler = HideHandler(onHide)

    init {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        handler.autoHideEnabled = accessibilityManager?.isEnabled != true
    }

    /** Accessibility turned on stops auto-hide and drops a pending hide; turned off restores it. */
    fun onAccessibilityStateChanged(enabled: Boolean) {
        handler.autoHideEnabled = !enabled
        if (enabled) {
            handler.removeMessages(MSG_HIDE)
        }
    }

    class HideHandler(private val onHide: () -> Unit) : Handler(Looper.getMainLooper()) {
        var autoHideEnabled = true

        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_HIDE && autoHideEnabled) {
                onHide()
            }
        }
    }

    companion object {
        const val MSG_HIDE = 1
    }
}
