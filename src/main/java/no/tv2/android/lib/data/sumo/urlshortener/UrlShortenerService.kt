/*
 * Shortens URLs and resolves short links through an API that does not follow redirects, reading
 * the redirect target from the response instead of following it.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import dagger.Lazy
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.urlshortener.dto.UrlShortenerResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class UrlShortenerService(private val apiSumoNoRedirect: Lazy<ApiSumoNoRedirect>) {

    /**
     * Returns the Location header of the redirect that was not followed, or an empty string when
     * the response has none.
     */
    suspend fun resolveShortenedUrl(url: String): String {
        return apiSumoNoRedirect
            .get()
            .resolveShortenedUrl(url)
            .raw()
            .headers
            .get(HEADER_LOCATION)
            .orEmpty()
    }

    suspend fun shortenUrl(url: String): String {
        // Sends the URL as a raw text/plain body rather than as JSON.
        val requestBody = url.toRequestBody(MIMETYPE_TEXT_PLAIN.toMediaType())

        return apiSumoNoRedirect
            .get()
            .shortenUrl(requestBody)
            .url
    }

    companion object {
        private const val MIMETYPE_TEXT_PLAIN = "text/plain"
        private const val HEADER_LOCATION = "location"
    }
}
