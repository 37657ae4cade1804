/*
 * Answers DRM key and provisioning requests for the player by delegating to an
 * HttpMediaDrmCallback built with contentId as its default url. On each key request it asks
 * responseProvider for the current license. It replaces the wrapped callback's request headers
 * only when that license differs from cachedLicense. It redirects the request to the license url
 * when that url differs from contentId.
 */
package app.player.exo

import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import java.util.UUID

internal class KeyCachingCallback(
    private val contentId: String,
    private val responseProvider: () -> DrmLicense,
    eventsFactory: com.google.android.exoplayer2.upstream.HttpDataSource.Factory
) : MediaDrmCallback {
    private val innerCallback = HttpMediaDrmCallback(contentId, false, eventsFactory)
    var cachedLicense: DrmLicense? = null

    @Throws(MediaDrmCallbackException::class)
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val license = responseProvider()

        var resultRequest: ExoMediaDrm.KeyRequest? = null

        // Compared with equals; on the first call cachedLicense is null, so nothing is cleared and
        // the new headers are simply added.
        if (cachedLicense != license) {
            // clear previous headers
            if (!cachedLicense?.headers.isNullOrEmpty()) {
                innerCallback.clearAllKeyRequestProperties()
            }
            // add new headers
            license.headers.forEach { (key, value) ->
                innerCallback.setKeyRequestProperty(key, value)
            }
            cachedLicense = license
        }

        if (license.url != contentId) {
            // The key request data and request type are kept; only the server url is replaced.
            resultRequest = ExoMediaDrm.KeyRequest(request.data, license.url, request.requestType)
        }

        val finalRequest = resultRequest ?: request
        val response = innerCallback.executeKeyRequest(uuid, finalRequest)
        return response
    }

    @Throws(MediaDrmCallbackException::class)
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        return innerCallback.executeProvisionRequest(uuid, request)
    }
}
