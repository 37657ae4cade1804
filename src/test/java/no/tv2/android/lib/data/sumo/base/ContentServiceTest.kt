/*
 * Checks ContentService against the backend at testing.Backend, with the content and player-events
 * APIs built through the app's own bootstrap providers. Every HTTP request passes an interceptor
 * that records its URL in requests, so a test can read back the exact query the service sent once
 * a call has completed.
 */
package no.tv2.android.lib.data.sumo.base

import app.bootstrap.Bootstrap
import app.bootstrap.ContentApiProvider
import app.bootstrap.PlayerEventsApiProvider
import java.time.OffsetDateTime
import java.time.ZoneOffset
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class ContentServiceTest {

    /**
     * Appended in request order, so last() is the most recent call; JUnit 4 creates a new instance
     * for each test, so each test starts with an empty list.
     */
    private val requests = mutableListOf<HttpUrl>()
    private val config = vg.a_2 { SumoApis.config }
    private val builder = vg.a_2 {
        SumoApis.builder(OkHttpClient.Builder().addInterceptor { requests += it.request().url; it.proceed(it.request()) }.build())
    }
    /**
     * Each factory lambda builds its API from the shared config and the recording builder, then
     * casts the result to the interface the service expects.
     */
    private val service = ContentService(
        { ContentApiProvider(Bootstrap(), config, builder).get() as ContentApi },
        { PlayerEventsApiProvider(Bootstrap(), config, builder).get() as PlayerEventsApi },
    )

    @Test
    fun loadsAnAssetAndTheLiveChannels() {
        assertEquals("Harbour Day", service.getAsset(3002).blockingGet().title)
        assertEquals(listOf("Channel One", "Channel Sport"), service.getLiveChannels(null).blockingGet().channels.map { it.title })
        // A non-null argument narrows the answer to the one matching channel, while null gives
        // both.
        assertEquals(listOf("Channel One"), service.getLiveChannels(4001).blockingGet().channels.map { it.title })
    }

    @Test
    fun pollsLiveAdsWithTheTimeEncodedBesideTheUrlsOwnQuery() {
        val time = OffsetDateTime.of(2026, 1, 1, 10, 0, 0, 0, ZoneOffset.ofHours(1))
        // The URL already carries its own query, channel=one, and the checks below show the
        // timestamp is added beside it rather than replacing it.
        val poll = service.getLiveAdsPoll(Backend.url + "ads/poll/4001?channel=one", time).blockingGet()
        assertEquals(30L, poll.interval)
        assertEquals(1, poll.slots.size)
        val url = requests.last()
        assertEquals("one", url.queryParameter("channel"))
        // The encoded value keeps the +01:00 offset and does not convert to UTC.
        assertEquals("2026-01-01T10:00+01:00", url.queryParameter("timestamp"))
    }
}
