/*
 * Holds the shortened URL returned by the shortening endpoint.
 */
package no.tv2.android.lib.data.sumo.urlshortener.dto

import kotlinx.serialization.Serializable

@Serializable
data class UrlShortenerResponse(
    val url: String
)
