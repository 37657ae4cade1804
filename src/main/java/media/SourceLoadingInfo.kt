/*
 * Describes one media load request: fixed values given at construction plus var fields, such as
 * timings, bytes loaded, headers, error and renditions, that can be set afterwards.
 */
package media

import android.net.Uri

/**
 * sourceUri starts equal to uri but may be reassigned independently.
 */
data class SourceLoadingInfo(
    val uri: Uri,
    val requestType: String? = null,
    val isAd: Boolean = false,
    var labeledBitrate: Int? = null,
    var requestBytesLoaded: Long? = null,
    var requestCurrentLevel: Int? = null,
    var sourceUri: Uri = uri,
    var requestResponseHeaders: Map<String, String>? = null,
    var renditionList: List<Rendition>? = null,
    var requestStart: Long? = null,
    var requestResponseEnd: Long? = null,

    val mediaDuration: Long? = null,
    val mediaStart: Long? = null,

    val trackWidth: Int? = null,
    val trackHeight: Int? = null,

    var requestError: Throwable? = null,
    var requestCancelReason: String? = null,
) {
    data class Rendition(
        val width: Int,
        val height: Int,
        val bitrate: Long
    )
}
