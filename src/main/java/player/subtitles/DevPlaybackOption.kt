package player.subtitles

import player.config.PlaybackOption

/**
 * This is a representation of the developer playback options.
 */
data class DevPlaybackOption(
    val forceL3: Boolean,
    val tunneling: Boolean,
    val skipDeviceFpsLimit: Boolean,
    val forceMaxBitrate: Boolean,
    val asynchronousBufferQueueing: Boolean,
    val syncCodecInteractions: Boolean = false
) : PlaybackOption
