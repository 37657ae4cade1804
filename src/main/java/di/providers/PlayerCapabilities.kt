/*
 * Reports whether the device has a secure HEVC decoder by querying ExoPlayer's codec list once and
 * caching the answer.
 */
package di.providers

import android.content.Context
import app.factory3.Clock
import l40.a_2
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil

class PlayerCapabilities(private val context: Context, private val clock: Clock) {
    // Checked once on first access; logs the result and how long the decoder lookup took
    val h265Supported = lazy {
        val start = clock.currentTimeMillis()
        getH265Decoders()
            .isEmpty()
            .not()
            .also {
                val logger = a_2.a
                logger.n("PlayerCapabilities")
                logger.a("H265 support: $it and took ${clock.currentTimeMillis() - start}ms")
            }
    }

    /**
     * The true flag asks only for secure decoders and false leaves tunneling unrequired; an empty
     * list means unsupported.
     */
    private fun getH265Decoders(): List<MediaCodecInfo> = MediaCodecUtil.getDecoderInfos("video/hevc", true, false)
}
