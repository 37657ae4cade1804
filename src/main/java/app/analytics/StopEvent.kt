package app.analytics

/**
 * A pending stop is sent before the next transition.
 */
class StopEvent : MuxEvent("stop")
