/*
 * Loads content from a full URI and sends the cache-control header that the service derives from
 * useCacheControl.
 */
package app.ai

import android.net.Uri
import no.tv2.sumo.data.ai.dto.ContentApi

class GetContentCoroutine(
    private val service: AiService,
    private val uri: Uri,
    private val useCacheControl: Boolean,
) {
    suspend operator fun invoke(): ContentApi =
        service.aiApi.getContent(uri.toString(), service.toCacheControlHeader(useCacheControl))
}
