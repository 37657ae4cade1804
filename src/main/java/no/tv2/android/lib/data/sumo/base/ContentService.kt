/*
 * Wraps ContentApi and PlayerEventsApi behind one service and passes most calls straight through.
 * Only the live ad poll adds something, a timestamp query parameter. Both APIs are injected as
 * dagger.Lazy, so neither is created until the first method that needs it runs.
 */
package no.tv2.android.lib.data.sumo.base

import android.net.Uri
import java.time.OffsetDateTime
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.EpgChannel
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ContentService(
        private val sumoApiLazy: dagger.Lazy<ContentApi>,
        private val playerEventsApiLazy: dagger.Lazy<PlayerEventsApi>
) {

    /**
     * The getter calls get() on each access, but dagger.Lazy returns the same instance after the
     * first call.
     */
    private val playerEventsApi get() = playerEventsApiLazy.get()

    private val sumoApi get() = sumoApiLazy.get()

    fun getAsset(assetId: Long): Single<Asset> = sumoApi.getAsset(assetId)

    fun getChannelEpg(channelId: Long): Single<EpgChannel> = sumoApi.getChannelEpg(channelId)

    /**
     * The null default omits the day parameter, leaving the choice of day to the server.
     */
    fun getEpg(day: Int? = null): Single<Epg> = sumoApi.getEpg(day)

    /**
     * appendQueryParameter keeps any query already in the URL and encodes the value, so a '+' in
     * the time's offset is sent as %2B rather than read as a space.
     */
    fun getLiveAdsPoll(liveAdsPollUrl: String, time: OffsetDateTime): Single<LiveAdsPollResponse> {
        val uri = Uri.parse(liveAdsPollUrl).buildUpon()
                .appendQueryParameter("timestamp", time.toString())
                .build().toString()
        return sumoApi.getLiveAdsPoll(uri)
    }

    fun getLiveChannels(assetId: Long?): Single<LiveChannels> = sumoApi.getLiveChannels(assetId)

    fun getPlaybackItems(assetId: Long): Single<List<ChapterItem>> = sumoApi.getPlaybackItems(assetId)

    fun logPlayback(logUri: String, logData: String) = sumoApi.logPlayback(logUri, logData)

    fun setProgress(progress: ProgressApi): Completable = playerEventsApi.setProgress(progress)

}
