/*
 * Turns any accessibility action on the host view into a UI toggle: each call hands out a new node
 * provider whose action handler calls the visibility listener.
 */
package app.accessibility

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat

class HostAccessibilityDelegate(private val listener: PlayerVisibilityListener) : AccessibilityDelegateCompat() {
    override fun getAccessibilityNodeProvider(host: View): AccessibilityNodeProviderCompat {
        return object : AccessibilityNodeProviderCompat() {
            override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
                listener.toggleUi()
                // Reports the action as not performed, whatever the virtual view id or action.
                return false
            }
        }
    }
}
