package app.analytics

/**
 * Playback goes on after a pause of the ad flow.
 */
class ResumeEvent : MuxEvent("resume")
