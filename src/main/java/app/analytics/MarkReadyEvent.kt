package app.analytics

/**
 * The player is ready. MuxEventDispatcher sends it once unless forced.
 */
class MarkReadyEvent : MuxEvent("playerready")
