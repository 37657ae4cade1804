/*
 * Video aspect ratio: automatic, or a given float value.
 */
package player.config

sealed class VideoRatio : PlaybackOption {
    object Auto : VideoRatio()
    data class Custom(val customRatio: Float) : VideoRatio()
}
