/*
 * Loads content from a URI with the same endpoint and cache-control derivation as
 * GetContentCoroutine.
 */
package app.ai

import android.net.Uri
import no.tv2.sumo.data.ai.dto.ContentApi

class GetContentPathCoroutine(
    private val service: AiService,
    private val uri: Uri,
    private val useCacheControl: Boolean,
) {
    suspend operator fun invoke(): ContentApi =
        service.aiApi.getContent(uri.toString(), service.toCacheControlHeader(useCacheControl))
}
