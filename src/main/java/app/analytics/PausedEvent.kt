package app.analytics

/**
 * Playback is under way again after buffering or a pause.
 */
class PausedEvent : MuxEvent("playing")
