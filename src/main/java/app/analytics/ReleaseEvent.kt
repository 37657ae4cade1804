package app.analytics

/**
 * The player is released.
 */
class ReleaseEvent : MuxEvent("release")
