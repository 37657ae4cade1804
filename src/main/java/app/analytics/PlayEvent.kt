package app.analytics

/**
 * Playback is asked for.
 */
class PlayEvent : MuxEvent("play")
