package app.analytics

/**
 * The ad has started; sent once per cycle.
 */
class StartEvent : MuxEvent("start")
