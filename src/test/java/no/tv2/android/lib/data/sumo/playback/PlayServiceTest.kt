/*
 * Runs PlayService against the backend as two signed-in users: one whose products cover asset
 * 3002, and one who is refused asset 3001. A playback request returns DASH by default and HLS when
 * the HLS protocol constant is passed. A refusal surfaces as a retrofit HttpException whose error
 * body decodes to a PlayApiResponse, while checkPlayback turns both a refusal and a network
 * failure into false.
 */
package no.tv2.android.lib.data.sumo.playback

import java.io.IOException
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiError
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.playback.model.StreamType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class PlayServiceTest {

    private val request = PlayApiRequest("device-1", "Test phone", "ads-1")

    /**
     * The user behind each service depends only on which login built the client passed in.
     */
    private fun service(client: OkHttpClient) = PlayService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) }

    @Test
    fun answersWithAStreamForAnAssetTheUserMayWatch() {
        val anna = service(Backend.client(Backend.login("anna", "fjord2024")))
        // playback is nullable in the response, hence the !!, and single() below fails unless
        // exactly one stream is returned.
        val dash = anna.getPlayback(3002, request).blockingGet().playback!!
        assertEquals(3002L, dash.assetId)
        assertEquals(StreamType.DASH, dash.streams.single().type)
        assertTrue(dash.streams.single().url.endsWith("/streams/3002/manifest.mpd"))

        val hls = anna.getPlayback(3002, request, protocol = PlayService.PLAYBACK_PROTOCOL_HLS).blockingGet().playback!!
        assertEquals(StreamType.HLS, hls.streams.single().type)
        assertNotNull(anna.getDownload(3002, request).blockingGet().playback!!.downloadInfo)
        assertTrue(anna.checkPlayback(3002, request).blockingGet())
    }

    @Test
    fun refusesAnAssetOutsideTheUsersProducts() {
        val ola = service(Backend.client(Backend.login("ola", "storm2024")))
        val refused = assertThrows(HttpException::class.java) { ola.getPlayback(3001, request).blockingGet() }
        assertEquals(403, refused.code())
        // The error body is read straight from the HttpException's raw response and decoded with
        // the same Json the APIs use.
        val answer = SumoApis.json.decodeFromString(PlayApiResponse.serializer(), refused.response()!!.errorBody()!!.string())
        assertEquals(PlayApiError.UNAUTHORIZED, answer.error!!.code)
        assertFalse(ola.checkPlayback(3001, request).blockingGet())

        // Without a connection the check answers "not playable" instead of failing.
        val offline = OkHttpClient.Builder().addInterceptor { throw IOException("offline") }.build()
        // The interceptor throws before any request is sent, so this false comes from the service
        // handling an IOException.
        assertFalse(service(offline).checkPlayback(3002, request).blockingGet())
    }
}
