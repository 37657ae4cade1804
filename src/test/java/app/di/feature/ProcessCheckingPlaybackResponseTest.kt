/*
 * Feeds ProcessCheckingPlaybackResponse a play API response and asset 42 and inspects the Process
 * it produces. Its network check sits on a PlayerApi2 object and its parser on a ConfigApi object;
 * members answered with error("unused") throw if called. A playable response yields a
 * PlaybackInfoParameter whose items give the stream URLs, and a refusal yields an AssetErrorResult
 * with a PlaybackError, except NOT_AUTHENTICATED, which returns the asset. The device's
 * usePlayReady setting keeps only PlayReady streams, unless the response is for a download.
 */
package app.di.feature

import app.asset.PlaybackInfoParameter
import app.asset.SumoAssetParameter
import app.asset.resolver.LicenseParserUseCase
import app.asset.resolver.NetworkStateUseCase
import app.asset.resolver.PlaybackItemsParseUseCase
import app.device2.Config
import app.device2.ConfigApi
import app.device2.Device
import app.media.parameters.PlaybackResponseParameter
import app.player.api.PlayerApi2
import app.playback.model.PlaybackError
import asset.result.AssetErrorResult
import asset.result.AssetResult
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.playback.model.Drm
import no.tv2.android.lib.data.sumo.playback.model.PlayApiError
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.playback.model.PlayableTime
import no.tv2.android.lib.data.sumo.playback.model.Playback
import no.tv2.android.lib.data.sumo.playback.model.Stream
import no.tv2.android.lib.data.sumo.playback.model.StreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import playback2.DefaultPlaybackInfo
import process.result.Process

/** Turns the play API's answer for an asset into its streams, or into the error the player shows. */
class ProcessCheckingPlaybackResponseTest {

    private val asset = Asset().apply { id = 42 }

    private fun check(response: PlayApiResponse, playReady: Boolean = false, forDownload: Boolean = false, online: Boolean = true): Process {
        val player = object : PlayerApi2 {
            override fun observeFullscreen() = flowOf(false)
            // isPlaying reports the online flag, and online = false turns an unknown refusal into
            // NetworkDisconnectedError below.
            override fun isPlaying() = online
            override fun getBufferedPosition() = error("unused")
            override fun isMuted() = false
        }
        val config = object : ConfigApi {
            // usePlayReady on the default device is the one config value the tests vary.
            override fun getConfig() = Config(Device.DEFAULT.copy(usePlayReady = playReady), false)
            override fun getConfigFlow() = error("unused")
            override fun getPpidConfig() = error("unused")
            override val requestMapper get() = error("unused")
            override fun getConfigProvider() = error("unused")
            override fun refresh() = Unit
        }
        val parse = PlaybackItemsParseUseCase(config, LicenseParserUseCase(), { error("unused") }, { error("unused") })
        val process = ProcessCheckingPlaybackResponse(NetworkStateUseCase(player), parse)
        // forDownload travels inside PlaybackResponseParameter next to the response.
        return runBlocking { process.produce(setOf(PlaybackResponseParameter(response, forDownload), SumoAssetParameter(asset))) }
    }

    private val widevine = Stream("https://cdn/wv.mpd", StreamType.DASH, Drm("https://lic/wv", "widevine", "castlabs"))
    private val playReady = Stream("https://cdn/pr.mpd", StreamType.DASH, Drm("https://lic/pr", "PlayReady", "castlabs"))
    /**
     * Both streams in one response, Widevine first and PlayReady second; the URL lists below keep
     * that order.
     */
    private val streams = PlayApiResponse(playback = Playback(42, "v1", listOf(widevine, playReady)))

    /**
     * If the result is not a playback info, the casts throw ClassCastException and the test fails.
     */
    private fun urls(process: Process) = ((process as PlaybackInfoParameter).value as DefaultPlaybackInfo).items!!.map { it.url }

    @Test
    fun aPlayableAssetGivesItsStreamsAndAPlayReadyDeviceOnlyThePlayReadyOnesUnlessDownloading() {
        assertEquals(listOf(widevine.url, playReady.url), urls(check(streams)))
        // A PlayReady device keeps only the stream whose DRM is PlayReady.
        assertEquals(listOf(playReady.url), urls(check(streams, playReady = true)))
        // For download both streams stay, even on a PlayReady device.
        assertEquals(listOf(widevine.url, playReady.url), urls(check(streams, playReady = true, forDownload = true)))
    }

    @Test
    fun aRefusalBecomesTheErrorThePlayerShows() {
        fun refused(code: String, time: PlayableTime? = null, online: Boolean = true) =
            (check(PlayApiResponse(error = PlayApiError("e", code, 403, time)), online = online) as AssetErrorResult).error
        // The message names the asset id, the error code and the HTTP status.
        assertEquals(PlaybackError.UnauthorizedError("Error when fetching asset 42 (code: UNAUTHORIZED, status 403)."), refused("UNAUTHORIZED"))
        // NOT_STARTED carries the playable time's text and number into the error.
        assertEquals(PlaybackError.NotStartedError("Starts at 20:00", 600), refused("NOT_STARTED", PlayableTime(600, "Starts at 20:00")))
        assertTrue(refused("INVALID_REGION") is PlaybackError.GeoblockedError)
        assertTrue(refused("DEVICE_LIMIT_EXCEEDED") is PlaybackError.DeviceLimitExceededError)
        assertTrue(refused("TEAPOT") is PlaybackError.UnknownError)
        // The same unknown code while the player reports not playing becomes a network error.
        assertTrue(refused("TEAPOT", online = false) is PlaybackError.NetworkDisconnectedError)
        // Not signed in: the asset comes back as it is, for the sign-in step.
        assertSame(asset, (check(PlayApiResponse(error = PlayApiError("e", "NOT_AUTHENTICATED"))) as AssetResult).asset)
    }

    @Test
    fun anAnswerWithoutStreamsIsAnError() {
        // An empty stream list gives NoStreamError; a response with neither playback nor error
        // gives UnknownError.
        assertTrue((check(PlayApiResponse(playback = Playback(42, "v1", emptyList()))) as AssetErrorResult).error is PlaybackError.NoStreamError)
        assertTrue((check(PlayApiResponse()) as AssetErrorResult).error is PlaybackError.UnknownError)
    }
}
