/*
 * Declares the Retrofit HTTP endpoints for assets, channel EPG, live channels, chapter items, clip
 * metadata and related clips, live ad polling and playback logging. Relative paths resolve against
 * the base URL of whatever Retrofit instance builds this interface. Each call returns an RxJava
 * Single, Observable or Completable, so no request is sent until it is subscribed.
 */
package no.tv2.android.lib.data.sumo.base

import kotlinx.serialization.json.JsonElement
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.ChapterItem
import no.tv2.android.lib.data.sumo.Epg
import no.tv2.android.lib.data.sumo.EpgChannel
import no.tv2.android.lib.data.sumo.LiveChannels
import no.tv2.android.lib.data.sumo.base.data.LiveAdsPollResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface ContentApi {

    @GET("rest/assets/{assetId}")
    fun getAsset(@Path("assetId") assetId: Long): Single<Asset>

    @GET("rest/live_channels/{channelId}/epg")
    fun getChannelEpg(@Path("channelId") channelId: Long): Single<EpgChannel>

    /**
     * Returns raw JSON instead of a model class, so the caller has to read the metadata fields
     * itself.
     */
    @Headers("Accept: application/json")
    @GET("api/web/asset/{assetId}?expand=metadata")
    fun getClipMetadata(@Path("assetId") assetId: Long): Observable<JsonElement>

    /**
     * The fixed query asks for the first page of at most ten assets, newest first; with encoded =
     * true, the query value is sent exactly as given, so the caller must percent-encode it.
     */
    @Headers("Accept: application/json")
    @GET("api/web/search/categories/{categoryId}/assets/?start=0&size=10&sort=date+desc")
    fun getClipRelated(@Path("categoryId") categoryId: Long, @Query("query", encoded = true) query: String): Observable<JsonElement>

    /**
     * When day is null, Retrofit leaves the day parameter out of the URL.
     */
    @GET("rest/live_channels/epg")
    fun getEpg(@Query("day") day: Int?): Single<Epg>

    @GET
    fun getLiveAdsPoll(@Url url: String): Single<LiveAdsPollResponse>

    /**
     * A null assetId drops asset_id, while wrapped=true is always sent as part of the path.
     */
    @GET("rest/live_channels?wrapped=true")
    fun getLiveChannels(@Query("asset_id") assetId: Long?): Single<LiveChannels>

    @GET("rest/assets/{assetId}/items?nofilter=true")
    fun getPlaybackItems(@Path("assetId") assetId: Long): Single<List<ChapterItem>>

    /**
     * Sends a form body of payload=<logData> to the given absolute URL; the Completable ignores
     * any response body and reports only success or error.
     */
    @FormUrlEncoded
    @POST
    fun logPlayback(@Url url: String, @Field("payload") logData: String): Completable

}
