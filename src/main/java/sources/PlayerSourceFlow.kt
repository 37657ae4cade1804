package sources

import player.config.MediaSource

/**
 * The opt-in marker of the playback analytics tracking: when tracking is off by default, only a
 * player whose configuration lists [INSTANCE] is tracked.
 */
class PlayerSourceFlow private constructor() : MediaSource {
    companion object {
        @JvmField
        val INSTANCE = PlayerSourceFlow()
    }
}
