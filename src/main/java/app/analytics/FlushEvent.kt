package app.analytics

/**
 * Sends what the session has collected so far, when a tracking session winds down.
 */
class FlushEvent : MuxEvent("flush")
