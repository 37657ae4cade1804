package app.analytics

/**
 * The current phase is wound up before the next one.
 */
class CleanupEvent : MuxEvent("cleanup")
