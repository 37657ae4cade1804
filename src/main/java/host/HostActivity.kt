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
    }
}
