package analytics2

import app.analytics.events.TrackingEvent

/**
 * Each constant gives an event name; its action and category are empty and its labelKey is null.
 */
enum class NavigationEvent(
    override val event: String,
    val action: String,
    val category: String,
    val labelKey: String?

) : TrackingEvent {
    /**
     * Event tracking whenever the User is using the native OS
     * Back button to navigate through the app.
     */
    NATIVE_BACK_BUTTON_PRESSED("navigation_native_back_button", "", "", null),
}
