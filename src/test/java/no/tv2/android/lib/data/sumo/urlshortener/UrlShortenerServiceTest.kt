/*
 * Round-trips a URL through UrlShortenerService by shortening it on the backend and resolving the
 * short link back. The API is built by hand on a client with redirects switched off, so OkHttp
 * does not follow the backend's redirect response and the service receives that response itself.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import androidx.fragment.app.c1_2
import app.config5.JsonConfig
import app.serialization.JsonConverterProvider
import dagger.Lazy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import testing.Backend

@RunWith(RobolectricTestRunner::class)
class UrlShortenerServiceTest {

    private val service = UrlShortenerService(object : Lazy<ApiSumoNoRedirect> {
        override fun get(): ApiSumoNoRedirect {
            val builder = JsonConverterProvider(c1_2()) { Json { JsonConfig(this) } }.get() as Retrofit.Builder
            // With followRedirects(false), the redirect response is returned unfollowed; OkHttp's
            // default client would follow it to the target.
            return builder.baseUrl(Backend.url).client(OkHttpClient.Builder().followRedirects(false).build()).build()
                .create(ApiSumoNoRedirect::class.java)
        }
    })

    @Test
    fun sharesAShortLinkThatResolvesBackToTheFullUrl() = runBlocking {
        val full = "https://play.example/serier/fjord?episode=3"
        val short = service.shortenUrl(full)
        assertNotEquals(full, short)
        assertEquals(full, service.resolveShortenedUrl(short))
        // A link the server does not redirect resolves to nothing.
        assertEquals("", service.resolveShortenedUrl(Backend.url + "s/nosuchkey"))
    }
}
