/*
 * Serializable streaming-format enum mapped one-to-one onto StreamingProtocol.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable
import playback2.StreamingProtocol

@Serializable
public enum class StreamType {
    HLS, DASH, SMOOTH;

    /**
     * The when has no else branch, so a new constant fails to compile until it is mapped here.
     */
    public fun toStreamFormatType(): StreamingProtocol = when (this) {
        HLS -> StreamingProtocol.HLS
        DASH -> StreamingProtocol.DASH
        SMOOTH -> StreamingProtocol.SMOOTH
    }
}
