package app.analytics

/**
 * The ad session is reset.
 */
class ResetEvent : MuxEvent("reset")
