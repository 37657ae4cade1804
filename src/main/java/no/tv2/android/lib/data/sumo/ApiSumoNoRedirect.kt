package no.tv2.android.lib.data.sumo

import no.tv2.android.lib.data.sumo.urlshortener.dto.UrlShortenerResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiSumoNoRedirect {
    /**
     * The path is relative to the Retrofit base URL; the body is sent as given.
     */
    @POST("urlshortener/url/full")
    suspend fun shortenUrl(@Body url: RequestBody): UrlShortenerResponse

    /**
     * Get the data from the sumo API without following the redirect.
     *
     * @param url The shortened url.
     */
    @GET
    suspend fun resolveShortenedUrl(@Url url: String): Response<Void>
}
