package app.asset.resolver

import app.context2.DeviceInfo
import app.serialization2.JsonCodec
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.playback.model.PlayApiError
import no.tv2.android.lib.data.sumo.playback.model.StreamType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppGraph
import testing.Backend
import testing.SumoApis

/** Starting playback: the stream of an asset the user's products cover, or the server's refusal as the app reads it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackRequestUseCaseTest {

    private fun useCase(client: OkHttpClient): PlaybackRequestUseCase {
        val graph = AppGraph.get()
        val context = RuntimeEnvironment.getApplication()
        // Only the PlayService depends on the client, so the login alone varies between cases.
        return PlaybackRequestUseCase(
            DeviceInfo(context),
            graph.getSdkLibraryAccess().getAppInfoProvider(),
            PlayService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            JsonCodec { SumoApis.json },
            graph.getConfigApi(),
        )
    }

    /**
     * receivePlaybackResponse passes its argument to the lambda as it. The request asks only for
     * "dash" and leaves the last argument null.
     */
    private fun PlaybackRequestUseCase.start(assetId: Long) = runBlocking {
        receivePlaybackResponse { getPlayFromSource(assetId, it, listOf("dash"), null) }
    }

    @Test
    fun startsTheStreamOfAnAssetTheUserMayWatch() {
        val response = useCase(Backend.client(Backend.login("anna", "fjord2024"))).start(3002)
        assertNull(response.error)
        val stream = response.playback!!.streams.single()
        assertEquals(StreamType.DASH, stream.type)
        // The URL is the assertion message, so a failure shows which manifest came back.
        assertTrue(stream.url, stream.url.endsWith("/streams/3002/manifest.mpd"))
    }

    @Test
    fun refusalsBecomeErrorAnswersNotStreams() {
        // ola's products do not cover asset 3001: the server's own refusal is read from the 403 body.
        val notEntitled = useCase(Backend.client(Backend.login("ola", "storm2024"))).start(3001)
        assertNull(notEntitled.playback)
        // A 403 is read into an error holding the asset id as a string, UNAUTHORIZED and the
        // status 403.
        assertEquals(PlayApiError("3001", PlayApiError.UNAUTHORIZED, 403), notEntitled.error)

        // A plain OkHttpClient sends no login, which is read as NOT_AUTHENTICATED.
        assertEquals(PlayApiError.NOT_AUTHENTICATED, useCase(OkHttpClient()).start(3002).error!!.code)
        // Asset 999999 gives NO_STREAMS_FOUND even with a valid login.
        assertEquals(PlayApiError.NO_STREAMS_FOUND, useCase(Backend.client(Backend.login("anna", "fjord2024"))).start(999999).error!!.code)
    }
}
