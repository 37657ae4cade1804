/*
 * Declares the Retrofit endpoints of the content service as suspend functions, so every call must
 * run inside a coroutine and throws on transport failure. Methods that take @Url fetch an address
 * supplied by the caller, resolved against the Retrofit base URL. The other methods build fixed
 * versioned paths. User and profile ids travel as query parameters, and a nullable parameter
 * passed as null is left out of the request. Methods returning Response hand non-success statuses
 * back for the caller to check, while the rest throw HttpException on them.
 */
package app.ai

import no.tv2.sumo.data.ai.dto.BaseFeedApi
import no.tv2.sumo.data.ai.dto.CallToActionTrackingInfoDetailsApi
import no.tv2.sumo.data.ai.dto.CategoryFeedsApi
import no.tv2.sumo.data.ai.dto.CategoryFeedsPageApi
import no.tv2.sumo.data.ai.dto.CollectionApi
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.ContentNextApi
import no.tv2.sumo.data.ai.dto.ExperimentInformationApi
import no.tv2.sumo.data.ai.dto.FeedApi
import no.tv2.sumo.data.ai.dto.GoogleContinueWatchingApi
import no.tv2.sumo.data.ai.dto.MatchParticipantsApi
import no.tv2.sumo.data.ai.dto.MyListActionApi
import no.tv2.sumo.data.ai.dto.PlayerApi
import no.tv2.sumo.data.ai.dto.PromoApi
import no.tv2.sumo.data.ai.dto.SearchCategoryFeedsApi
import no.tv2.sumo.data.ai.dto.SearchCharApi
import no.tv2.sumo.data.ai.dto.ThumbsApi
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AiApi {

    /**
     * Both headers are sent only when non-null, so a call that keeps the defaults carries neither
     * header.
     */
    @GET
    suspend fun getContent(
        @Url url: String, @Header("Cache-Control") cacheControl: String? = null,
        @Header("use-static-fallback") staticFallback: Boolean? = null
    ): ContentApi

    @GET
    suspend fun getContentPlayer(@Url url: String, @Header("use-static-fallback") staticFallback: Boolean? = null): PlayerApi

    /**
     * encoded = true keeps slashes in path, so a multi-segment path is inserted as is.
     * Response<Unit> lets callers read the status without parsing a body.
     */
    @POST("{path}")
    suspend fun sendTrackingInfo(
        @Path(value = "path", encoded = true) path: String, @Body analytics: CallToActionTrackingInfoDetailsApi
    ): Response<Unit>

    @GET

    suspend fun getCollectionByUrl(@Url url: String): CollectionApi

    /**
     * Unlike getCategoryFeedsByUrl, the result is wrapped in Response, so an error status reaches
     * the caller instead of throwing, and body() is then null.
     */
    @GET

    suspend fun getCategoryPageFeedsByUrl(
        @Url url: String, @Header("Cache-Control") cacheControl: String? = null,
        @Header("use-static-fallback") staticFallback: Boolean? = null
    ): Response<CategoryFeedsPageApi>

    @GET

    suspend fun getCategoryFeedsByUrl(
        @Url url: String, @Header("Cache-Control") cacheControl: String? = null,
        @Header("use-static-fallback") staticFallback: Boolean? = null
    ): CategoryFeedsApi

    /**
     * Paging values are appended to the URL's own query, e.g. start = 20 and size = 10 add
     * start=20&size=10; null ids are dropped.
     */
    @GET

    suspend fun getFeedPageByUrl(
        @Url url: String,
        @Query("kidsprofile") kidsProfile: Boolean,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?,
        @Query("start") start: Int,
        @Query("size") size: Int
    ): FeedApi

    /**
     * Only Cache-Control is supported here; no static-fallback header and no profile parameters
     * are sent.
     */
    @GET

    suspend fun getFeed(@Url url: String, @Header("Cache-Control") cacheControl: String? = null): BaseFeedApi

    /**
     * The kids flag is a non-null Boolean, so it is always sent.
     */
    @GET("v4/search/alphabet")
    suspend fun getSearchAlphabet(@Query("kidsprofile") kidsProfile: Boolean): List<SearchCharApi>

    @GET

    suspend fun getSearchCategoryFeedsByUrl(
        @Url url: String,
        @Query("kidsprofile") kidsProfile: Boolean,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    ): SearchCategoryFeedsApi

    @GET("v5/search")
    suspend fun searchContent(
        @Query("q") query: String,
        @Query("filter") filter: String,
        @Query("start") start: Int,
        @Query("size") size: Int,
        @Query("kidsprofile") kidsProfile: Boolean,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    ): SearchCategoryFeedsApi

    /**
     * Sends the same parameters as searchContent plus feed, which narrows the search to one feed.
     */
    @GET("v5/search/feed")
    suspend fun searchFeed(
        @Query("feed") feed: String,
        @Query("q") query: String,
        @Query("filter") filter: String,
        @Query("start") start: Int,
        @Query("size") size: Int,
        @Query("kidsprofile") kidsProfile: Boolean,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    ): FeedApi

    /**
     * profileId is non-null here, so callers must resolve a profile before calling.
     */
    @GET("v4/google-continue-watching")
    suspend fun getGoogleContinueWatching(@Query("profileid") profileId: String): GoogleContinueWatchingApi

    /**
     * The leading slash resolves this path from the host root and ignores any path in the base
     * URL, unlike the relative v4 and v5 paths. kind becomes a path segment through Retrofit's
     * string conversion. With no return type, callers see only success or an exception.
     */
    @PUT("/v4/thumbs/{contentId}/{kind}")
    suspend fun applyThumbVote(
        @Path("contentId") contentId: String,
        @Path("kind") kind: ThumbsApi,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    )

    /**
     * Uses the same root-based path rule as applyThumbVote and removes the vote for contentId.
     */
    @DELETE("/v4/thumbs/{contentId}")
    suspend fun deleteThumbVote(
        @Path("contentId") contentId: String,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    )

    /**
     * Here and in the two my-list mutations below, userId and profileId are non-null, so both are
     * always sent.
     */
    @GET("v5/my-list")
    suspend fun getMyList(@Query("userid") userId: String, @Query("profileid") profileId: String): List<String>

    /**
     * The Kotlin parameter is assetId, but it fills the {contentId} placeholder through the
     * annotation name.
     */
    @PUT("v5/my-list/{contentId}")
    suspend fun addMyList(
        @Path("contentId") assetId: String,
        @Query("userid") userId: String,
        @Query("profileid") profileId: String
    ): MyListActionApi

    @DELETE("v5/my-list/{contentId}")
    suspend fun deleteFromMyList(
        @Path("contentId") assetId: String,
        @Query("userid") userId: String,
        @Query("profileid") profileId: String
    ): MyListActionApi

    /**
     * All three profile values may be null, and each null one is dropped from the query.
     */
    @GET("v4/content/next/{assetId}")
    suspend fun getContentNext(
        @Path("assetId") assetId: String,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?,
        @Query("kidsprofile") kidsProfile: Boolean?,
    ): ContentNextApi

    @GET("v4/experiments")
    suspend fun getExperimentsInformation(
        @Query("userid") userId: String,
        @Query("profileid") profileId: String,
        @Query("kidsProfile") kidsProfile: Boolean,
    ): ExperimentInformationApi

    @GET("v1/match/{contentId}/participants")
    suspend fun getMatchParticipants(@Path("contentId") contentId: String): MatchParticipantsApi

    /**
     * aspectRatio is always required, while the user and profile ids are omitted when null.
     */
    @GET("v4/promoplay/{promoId}")
    suspend fun getPromoPlay(
        @Path("promoId") promoId: String,
        @Query("aspectratio") aspectRatio: String,
        @Query("userid") userId: String?,
        @Query("profileid") profileId: String?
    ): PromoApi

    /**
     * Returns the unparsed body. The caller must close the ResponseBody or read it fully so the
     * connection is released.
     */
    @GET
    suspend fun getRawByUrl(@Url url: String): Response<ResponseBody>

}
