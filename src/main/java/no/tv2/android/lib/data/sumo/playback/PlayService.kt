/*
 * Exposes playability checks, download requests and playback requests for an asset over a lazily
 * supplied Sumo API client, each returned as an RxJava Single. The client is fetched through the
 * Dagger Lazy on each call, so it is only created once a method is first used.
 */
package no.tv2.android.lib.data.sumo.playback

import dagger.Lazy
import retrofit2.Response
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import io.reactivex.rxjava3.core.Single

class PlayService(private val sumoApi: Lazy<SumoDataApi.ApiSumoApi>) {

    fun checkPlayback(assetId: Long, playApiRequest: PlayApiRequest): Single<Boolean> {
        val playCheck = sumoApi.get().checkPlay(assetId = assetId, playApiRequest)
        // Maps the response to its success flag; any error counts as not playable
        return playCheck.map { response: Response<*> -> response.isSuccessful }.onErrorReturn { _: Throwable -> false }
    }

    fun getDownload(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): Single<PlayApiResponse> {
        return sumoApi.get().getDownload(assetId = assetId, stream = protocol, playApiRequest)
    }

    fun getPlayback(
        assetId: Long,
        playApiRequest: PlayApiRequest,
        featureSupportProperties: String? = null,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): Single<PlayApiResponse> {
        // featureSupportProperties may be null and is passed through unchanged to getPlay.
        return sumoApi.get().getPlay(assetId = assetId, stream = protocol, featureSupportProperties, playApiRequest)
    }

    companion object {

        const val PLAYBACK_PROTOCOL_HLS = "HLS"
        /**
         * Private, so outside callers get DASH only through the default arguments.
         */
        private const val PLAYBACK_PROTOCOL_DASH = "DASH"
    }

}
