package app.analytics.events

/**
 * Interface for types that provide an event name.
 */
interface TrackingEvent {
    /**
     * Read-only, so an implementation may return a constant or compute it.
     */
    val event: String
}
