package app.analytics

/**
 * The player reported a playback error.
 */
class ErrorEvent : MuxEvent("error")
