package host

import player.config.MediaSource

/**
 * The opt-out marker of the playback analytics tracking: a player whose configuration lists
 * [INSTANCE] is not tracked (PlayerEventsCoordinator checks it when a player is added).
 */
class HostActivity private constructor() : MediaSource {
    companion object {
        @JvmField
        val INSTANCE = HostActivity()

        /**
         * Width of one hour of the programme guide in pixels; ProgramGuide stores it when it is
         * built and converts its scroll offsets back to time with it.
         */
        var hourWidthPx = 0
    }
}
