/*
 * Describes an error returned by the play API as a serializable value: id and code must be present
 * when decoding, while status and time default to null, so responses without them still decode.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
public data class PlayApiError(
    public val id: String,
    public val code: String,
    public val status: Int? = null,
    public val time: PlayableTime? = null,
) {
    /**
     * Known error codes as plain strings; since code is a String rather than an enum, a code
     * outside this list still decodes.
     */
    public companion object {
        public const val DEVICE_LIMIT_EXCEEDED: String = "DEVICE_LIMIT_EXCEEDED"
        public const val DOWNLOAD_NOT_ALLOWED: String = "DOWNLOAD_NOT_ALLOWED"
        public const val DOWNLOAD_NOT_SUPPORTED: String = "DOWNLOAD_NOT_SUPPORTED"
        public const val INVALID_REGION: String = "INVALID_REGION"
        public const val NOT_AUTHENTICATED: String = "NOT_AUTHENTICATED"
        public const val NOT_STARTED: String = "NOT_STARTED"
        public const val NO_STREAMS_FOUND: String = "NO_STREAMS_FOUND"
        public const val SERVER_ERROR: String = "SERVER_ERROR"
        public const val UNAUTHORIZED: String = "UNAUTHORIZED"
        public const val UNKNOWN: String = "UNKNOWN"
    }
}
