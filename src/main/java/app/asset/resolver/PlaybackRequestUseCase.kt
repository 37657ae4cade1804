/*
 * Builds play requests from device and app identifiers, sends them through a supplied request
 * function, and returns failures as error responses instead of throwing them.
 * receivePlaybackResponse creates the request and hands it to a function such as
 * PlaybackRequestLambda, which calls back into getPlayFromSource. It then subscribes on the IO
 * scheduler with retries and suspends until the result arrives. Any failure other than
 * cancellation is mapped by HTTP status to a response that carries a status string.
 */
package app.asset.resolver

import app.context2.DeviceInfo
import app.device2.ConfigApi
import app.session.state.AppInfoProvider
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.rx3.await
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.playback.model.PlayApiError
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import retrofit2.HttpException
import retry.RetryHandler
import serialization2.Codec
import io.reactivex.rxjava3.schedulers.Schedulers

class PlaybackRequestUseCase(
    private val deviceInfo: DeviceInfo,
    private val appInfoProvider: AppInfoProvider,
    private val playService: PlayService,
    private val jsonParser: Codec,
    private val configControllerApi: ConfigApi,
) {
    suspend fun receivePlaybackResponse(
        playRequest: (PlayApiRequest) -> Single<PlayApiResponse>,
    ): PlayApiResponse {
        val sumoDeviceInfo = deviceInfo.deviceId
        val apiRequest = PlayApiRequest(
            sumoDeviceInfo,
            deviceInfo.deviceName,
            appInfoProvider.deviceId,
            configControllerApi.getPpidConfig().isEnabled(),
        )
        val single: Single<PlayApiResponse> = playRequest(apiRequest)
        return try {
            // The Single is subscribed on the IO scheduler and resubscribed as RetryHandler(6)
            // decides. Only errors that remain after retrying reach the catch.
            single.subscribeOn(Schedulers.io()).retryWhen(RetryHandler(6)).await()
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // turning into an UNKNOWN error response.
            if (throwable is CancellationException) throw throwable
            errorResponse(throwable)
        }
    }

    /**
     * A null source selects the getDownload overload that takes no source argument.
     */
    internal fun getDownloadFromSource(assetId: Long, request: PlayApiRequest, source: String?) =
        if (source == null) {
            playService.getDownload(assetId, request)
        } else {
            playService.getDownload(assetId, request, source)
        }

    internal fun getPlayFromSource(
        assetId: Long,
        request: PlayApiRequest,
        formats: List<String>?,
        source: String?,
    ): Single<PlayApiResponse> {
        // Example: listOf("dash", "hls") becomes "dash,hls". A null list passes null, and an empty
        // list passes an empty string.
        val formatParam = formats?.joinToString(",")
        return if (source == null) {
            playService.getPlayback(assetId, request, formatParam)
        } else {
            playService.getPlayback(assetId, request, formatParam, source)
        }
    }

    // Maps a failed request to an error response; a 403 body may carry its own response.
    private fun errorResponse(throwable: Throwable): PlayApiResponse {
        // Any failure that is not an HttpException, including errors from the request function
        // itself, maps to UNKNOWN.
        if (throwable !is HttpException) return makeErrorResponse(status = "UNKNOWN")

        // Example: a 404 yields NO_STREAMS_FOUND, while a 500 falls to the else branch and yields
        // UNKNOWN.
        return when (throwable.code()) {
            401 -> makeErrorResponse(status = "NOT_AUTHENTICATED")
            // A 403 body is decoded as a full PlayApiResponse. A missing or undecodable body falls
            // back to UNAUTHORIZED.
            403 -> throwable.response()?.errorBody()?.string()?.let { jsonResponse ->
                runCatching { jsonParser.decodeAs(PlayApiResponse.serializer(), jsonResponse) }.getOrNull()
            } ?: makeErrorResponse(status = "UNAUTHORIZED")
            404 -> makeErrorResponse(status = "NO_STREAMS_FOUND")
            else -> makeErrorResponse(status = "UNKNOWN")
        }
    }

    companion object {
        /**
         * Each built error holds an empty string and the given status.
         */
        private fun makeErrorResponse(status: String): PlayApiResponse =
            PlayApiResponse(PlayApiError("", status))
    }
}
