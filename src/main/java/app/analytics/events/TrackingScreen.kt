package app.analytics.events

/**
 * Interface for types that provide a screen name.
 */
interface TrackingScreen {
    /**
     * Read-only, so an implementation may return a constant or compute it.
     */
    val screen: String
}
