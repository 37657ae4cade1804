/*
 * Playback option describing an audio track by its channel count.
 */
package media

import player.config.PlaybackOption

data class MediaAudioTrack(
    val channelCount: Int
) : PlaybackOption
