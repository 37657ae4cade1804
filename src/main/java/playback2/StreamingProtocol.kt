/*
 * Names the streaming protocols DASH, HLS and Smooth, plus an UNKNOWN value.
 */
package playback2

enum class StreamingProtocol {
    DASH,
    HLS,
    SMOOTH,
    UNKNOWN
}
