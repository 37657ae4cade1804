package app.player.exo

import x5.r_2
import x5.v_2
import x5.x_2
import x5.y_2
import java.util.UUID

internal class KeyCachingCallback(
    private val contentId: String,
    private val responseProvider: () -> DrmLicense,
    eventsFactory: com.google.android.exoplayer2.upstream.HttpDataSource.Factory
) : x_2 {
    private val innerCallback = v_2(contentId, false, eventsFactory)
    var cachedLicense: DrmLicense? = null

    @Throws(y_2::class)
    override fun a(uuid: UUID, request: r_2.a_2): ByteArray {
        val license = responseProvider()

        var resultRequest: r_2.a_2? = null

        // Headers are rebuilt only when the provided license differs from the cached one by
        // equals, so an unchanged license keeps the entries already in d.
        if (cachedLicense != license) {
            // clear previous headers
            if (!cachedLicense?.headers.isNullOrEmpty()) {
                synchronized(innerCallback.d) {
                    innerCallback.d.clear()
                }
            }
            // add new headers
            license.headers.forEach { (key, value) ->
                synchronized(innerCallback.d) {
                    innerCallback.d.put(key, value)
                }
            }
            cachedLicense = license
        }

        // A license url equal to contentId passes the player's request through; otherwise it is
        // rebuilt with license.url, keeping request.a and request.c.
        if (license.url != contentId) {
            resultRequest = r_2.a_2(license.url, request.a, request.c)
        }

        val finalRequest = resultRequest ?: request
        val response = innerCallback.a(uuid, finalRequest)
        return response
    }

    @Throws(y_2::class)
    override fun b(uuid: UUID, request: r_2.d_2): ByteArray {
        return innerCallback.b(uuid, request)
    }
}
