package app.analytics

/**
 * Playback reached the end of the content.
 */
class EndedEvent : MuxEvent("ended")
