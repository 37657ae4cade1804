/*
 * Value pair of bitrate, in kilobits per second, and frame rate.
 */
package media

data class FrameFormatInfo(
    val bitrateKbps: Int,
    val frameRate: Int
)
