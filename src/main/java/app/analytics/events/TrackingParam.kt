package app.analytics.events

/**
 * Interface for types that provide a param.
 */
interface TrackingParam {
    /**
     * Read-only, so an implementation may return a constant or compute it.
     */
    val param: String
}
