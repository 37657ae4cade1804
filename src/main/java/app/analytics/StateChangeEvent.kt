package app.analytics

/**
 * The ad playback state has changed.
 */
class StateChangeEvent : MuxEvent("statechange")
