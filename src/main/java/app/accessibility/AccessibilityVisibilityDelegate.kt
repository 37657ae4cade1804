package app.accessibility

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

// Keeps the controls on screen while accessibility services move through them.
class AccessibilityVisibilityDelegate(private val coordinator: PlayerVisibilityCoordinator): View.AccessibilityDelegate() {

    private var focusNotified = false

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent,
    ): Boolean {
        // Hover and focus events push back auto-hide only while the controls are shown. Hidden
        // controls are not revived here.
        if (coordinator.visible) {
            val eventType = event.eventType
            if (eventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER ||
                eventType == AccessibilityEvent.TYPE_VIEW_HOVER_EXIT ||
                eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
            ) {
                coordinator.delayHideUI()
            }
        }

        // The first time a child gets accessibility focus, hand focus to the coordinator once.
        if (!focusNotified && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            focusNotified = true
            coordinator.requestAccessibilityFocus()
        }
        // The event is still passed on, so services receive it as usual.
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }
}
