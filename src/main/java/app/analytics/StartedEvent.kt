package app.analytics

/**
 * Playback has started.
 */
class StartedEvent : MuxEvent("started")
