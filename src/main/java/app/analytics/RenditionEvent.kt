package app.analytics

/**
 * Sent for code 0 of PlaybackState.sendEvent.
 */
class RenditionEvent : MuxEvent("renditionchange")
