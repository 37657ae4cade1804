/*
 * Maps stream protocols and URLs to DASH, SmoothStreaming or HLS MIME types, and turns player
 * failures into PlayerError values that carry a message and a numeric code. resolveMimeType and
 * resolveUrl read the current item of PlaybackData. toPlaybackError branches on ExoPlayer and DRM
 * exception types.
 */
package app.playback7

import android.net.Uri
import app.player.error.PlayerError
import java.io.IOException
import playback2.PlaybackData
import playback2.StreamingProtocol
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.UnsupportedDrmException

object PlaybackUtils {

    /**
     * Known protocols map straight to a code, and UNKNOWN infers the code from the URL. For
     * example, a URL ending in .m3u8 gives 2 and then application/x-mpegURL. Code 4 gives null,
     * and any other code throws IllegalArgumentException.
     */
    @JvmStatic
    fun mimeTypeFor(streamType: StreamingProtocol, url: String): String? {
        // Content type codes: 0 = DASH, 1 = SmoothStreaming, 2 = HLS, 4 = other
        val contentType = when (streamType) {
            StreamingProtocol.DASH -> 0
            StreamingProtocol.HLS -> 2
            StreamingProtocol.SMOOTH -> 1
            StreamingProtocol.UNKNOWN -> Util.inferContentType(Uri.parse(url))
        }
        return when (contentType) {
            0 -> "application/dash+xml"
            1 -> "application/vnd.ms-sstr+xml"
            2 -> "application/x-mpegURL"
            4 -> null
            else -> throw IllegalArgumentException("Cannot play content from url $url. This content type is not supported.")
        }
    }

    /**
     * A null URL is passed on as an empty string. The IllegalArgumentException for unsupported
     * content is caught, so unsupported content also yields null.
     */
    fun resolveMimeType(playbackData: PlaybackData): String? {
        return try {
            val streamType = playbackData.currentItem.type
            val url = playbackData.currentItem.url
            mimeTypeFor(streamType, url ?: "")
        } catch (ex: IllegalArgumentException) {
            null
        }
    }

    /**
     * The stream URL of the playback's current item; null when the item has none.
     */
    fun resolveUrl(playbackData: PlaybackData): String? = playbackData.currentItem.url

    /**
     * The code is the ExoPlaybackException type, 10500 plus the unsupported-DRM reason, 10500 for
     * other DRM failures, or -1000 for anything else.
     */
    fun toPlaybackError(throwable: Throwable): PlayerError = when (throwable) {
        is ExoPlaybackException -> {
            // Source and unexpected errors always carry their cause, remote ones may carry one
            val message = when (throwable.type) {
                // The message is the exception's own text, a " | " separator, then the cause's
                // text. This branch requires a cause that is an IOException.
                ExoPlaybackException.TYPE_SOURCE -> {
                    val plr_ln = throwable.message
                    Assertions.checkState(throwable.type == ExoPlaybackException.TYPE_SOURCE)
                    val cause = throwable.cause!! as IOException
                    "$plr_ln | ${cause.message}"
                }
                ExoPlaybackException.TYPE_RENDERER -> throwable.message
                // Composed the same way, but the cause must be a RuntimeException.
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    val plr_ln = throwable.message
                    Assertions.checkState(throwable.type == ExoPlaybackException.TYPE_UNEXPECTED)
                    val cause = throwable.cause!! as RuntimeException
                    "$plr_ln | ${cause.message}"
                }
                // The cause is optional here and is read through a safe call.
                ExoPlaybackException.TYPE_REMOTE -> {
                    val plr_ln = throwable.message
                    val cause = throwable.cause
                    "$plr_ln | ${cause?.message}"
                }
                else -> throwable.message
            }
            // The ExoPlaybackException type is reused as the error code.
            PlayerError(message, throwable.type, throwable)
        }
        is DrmSession.DrmSessionException -> {
            // Only an UnsupportedDrmException cause gets a reason-specific code, so reason 1 gives
            // 10501. Its message prefers the text of its own cause.
            val cause = throwable.cause as? UnsupportedDrmException
            when {
                cause != null -> {
                    PlayerError(
                        cause.cause?.message ?: cause.message,
                        10500 + cause.reason,
                        throwable
                    )
                }
                else -> {
                    // Other DRM session failures use the base code 10500 with the cause's message,
                    // which may be null.
                    PlayerError(throwable.cause?.message, 10500, throwable)
                }
            }
        }
        else -> {
            // Any other throwable keeps its own message under code -1000.
            PlayerError(throwable.message, -1000, throwable)
        }
    }
}
