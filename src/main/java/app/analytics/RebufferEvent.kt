package app.analytics

/**
 * Sent for code 1 of PlaybackState.sendEvent.
 */
class RebufferEvent : MuxEvent("rebufferstart")
