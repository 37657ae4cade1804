/*
 * Declares Retrofit endpoint interfaces for the Sumo backend. The outer interface holds password
 * reset, asset parental control, translations and phone verification calls. The nested interfaces
 * group user, playback and profile calls, product and order lookups, and poster-buy purchases.
 * Calls come in two styles: RxJava Single or Completable types send nothing until subscribed, and
 * suspend functions run inside a coroutine and throw HttpException on a non-2xx status. Methods
 * wrapped in Response hand back the status code and error body instead of failing on non-2xx
 * codes.
 */
package no.tv2.android.lib.data.sumo

import no.tv2.android.lib.data.sumo.config.api.TranslationsApi
import no.tv2.android.lib.data.sumo.disney.DisneyActivationResponse
import no.tv2.android.lib.data.sumo.disney.DisneyEntitlementResponse
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyInfo
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyMultiStreamBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyPurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.ProductInfo
import no.tv2.android.lib.data.sumo.products.dto.PurchaseResponse
import no.tv2.android.lib.data.sumo.products.dto.PurchaseStatusResponse
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.profiles.model.ActiveProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionBody
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Creating this interface with Retrofit yields only the outer four methods; each nested interface
 * is a separate service that must be created on its own.
 */
interface SumoDataApi {
    interface ApiSumoApi {
        /**
         * Emits the decoded list on a 2xx reply and an HttpException error otherwise.
         */
        @GET("continuewatching")
        fun getContinueWatching(): Single<List<Asset>>

        @GET("disney/entitlement")
        suspend fun disneyEntitlement(): DisneyEntitlementResponse

        @GET("disney/activation")
        suspend fun disneyActivation(): DisneyActivationResponse

        /**
         * The fixed accept header asks for JSON, and termsType travels in the query string.
         */
        @Headers("accept: application/json")
        @GET("terms")
        suspend fun getTerms(
            @Query("termsType") termsType: String,
        ): TermsResponse

        /**
         * A Completable carries no body, so the only outcome is whether the status was 2xx.
         * Retrofit rejects a null path value when it builds the request.
         */
        @GET("user/checkLogin/{emailOrUsername}")
        fun checkLogin(@Path(value = "emailOrUsername") emailOrUsername: String?): Completable

        /**
         * The leading slash makes the path absolute, so any path in the base URL is dropped: with
         * a base ending in /api/ and assetId 42 the request path is /play/42. A null stream leaves
         * out the query parameter, and a null capabilityHeaders leaves out the header.
         */
        @POST("/play/{assetId}")
        fun getPlay(
            @Path(value = "assetId") assetId: Long,
            @Query("stream") stream: String?,
            @Header("x-tv2-app-capabilities") capabilityHeaders: String?,
            @Body playApiRequest: PlayApiRequest?,
        ): Single<PlayApiResponse>

        /**
         * Uses the same absolute-path rule as getPlay, adds a /download suffix and sends no
         * capability header.
         */
        @POST("/play/{assetId}/download")
        fun getDownload(
            @Path(value = "assetId") assetId: Long,
            @Query("stream") stream: String?,
            @Body playApiRequest: PlayApiRequest?,
        ): Single<PlayApiResponse>


        /**
         * Response<Unit> lets the caller read a status such as 403 while the Single still
         * succeeds.
         */
        @POST("/play/{assetId}/check")
        fun checkPlay(
            @Path(value = "assetId") assetId: Long,
            @Body playApiRequest: PlayApiRequest?,
        ): Single<Response<Unit>>

        /**
         * The create, delete and update calls below return this same ProfileListApi type.
         */
        @GET("profiles/v3")
        suspend fun profiles(): ProfileListApi

        @POST("profiles/v3")
        suspend fun createProfile(
            @Body createProfileRequest: CreateProfileRequest,
        ): ProfileListApi

        @DELETE("profiles/v3/{id}")
        suspend fun deleteProfile(
            @Path("id") id: String,
        ): ProfileListApi

        /**
         * Reuses CreateProfileRequest as the update body, so an update sends the same fields as a
         * create.
         */
        @PUT("profiles/v3/{id}")
        suspend fun updateProfile(
            @Path("id") id: String,
            @Body updateProfileRequest: CreateProfileRequest,
        ): ProfileListApi

        /**
         * The body alone picks the profile, and the reply is an ActiveProfileApi rather than the
         * list.
         */
        @PUT("profiles/v3/active")
        suspend fun setActiveProfile(
            @Body setActiveProfileRequest: SetActiveProfileRequest,
        ): ActiveProfileApi

        /**
         * Reads the user-wide status. The outer getParentalControl instead takes an asset id and
         * uses a different path.
         */
        @GET("user/parentalControl")
        fun getParentalControl(): Single<ParentalControlUserStatus.Success>

        /**
         * The PIN goes in the query string of a DELETE, and a null pin leaves the parameter out.
         */
        @DELETE("user/parentalControl")
        fun deletePin(
            @Query("pin") pin: String?,
        ): Completable

        @POST("user/parentalControl/requestReset")
        fun requestResetPin(): Completable

        @POST("user/parentalControl/verifyPin")
        fun verifyParentalControlPin(
            @Query("pin") pin: String?,
        ): Completable

        /**
         * The Response wrapper lets the caller inspect a failed PIN creation instead of receiving
         * an error from the Single.
         */
        @POST("user/parentalControl")
        fun setPin(
            @Body createPinPost: CreatePinPost,
        ): Single<Response<ParentalControlUserStatus.Success>>

        /**
         * A PUT keyed by deviceId, so repeated calls for one device address the same resource.
         */
        @PUT("pushtoken/{deviceId}")
        fun pushToken(
            @Path("deviceId") deviceId: String,
            @Body pushData: PushTokenRequest,
        ): Completable

        /**
         * The trailing slash is part of the relative path, so the request goes to user/ rather
         * than user.
         */
        @PUT("user/")
        fun updateUser(
            @Body userEditPostDO: UserEditPost?,
        ): Single<Response<UserResponseSuccess>>

        @PUT("user/password/")
        fun editPassword(
            @Body passwordEditPost: PasswordEditPost?,
        ): Single<Response<PasswordResponseSuccess>>

        @GET("user/")
        fun user(): Single<Response<UserResponse>>

        @POST("rest/user/session/verify")
        suspend fun verifyViewingSession(
            @Body body: VerifySessionBody,
        ): VerifySessionResponse

        /**
         * No return type is declared, so the call returns on a 2xx reply and throws HttpException
         * otherwise.
         */
        @POST("user/terms/{termsType}")
        suspend fun termsAccepted(
            @Path("termsType") termsType: String,
        )
    }

    interface ProductsApi {
        /**
         * Query parameters follow the parameter order, so assetId 7 and userId u give
         * ?assetId=7&userId=u.
         */
        @GET("productapi/api/productInfo")
        fun getProducInfo(
            @Query("assetId") assetId: Long,
            @Query("userId") userId: String,
        ): Single<ProductInfo>

        /**
         * Each map entry is added as a header on this request only.
         */
        @GET("productapi/api/user/{userId}/simpleOrderInfo")
        fun getSimpleUserOrder(
            @Path("userId") userId: String,
            @HeaderMap headers: Map<String, String>,
        ): Single<SimpleOrder>

        @GET("productapi/api/user/{userId}/order")
        fun getUserOrders(@Path("userId") userId: String): Single<List<Order>>

        @GET("productapi/api/user/{userId}/order/{orderId}")
        suspend fun getUserOrder(@Path("userId") userId: String, @Path("orderId") orderId: Long): Order

        /**
         * The payment method segment is fixed in the path. Poster-buy orders use the next call,
         * which takes a String order id instead of a Long.
         */
        @GET("productapi/api/user/{userId}/order/purchase/CREDITCARD_SIMPLE_V2/{orderId}/status")
        suspend fun getPurchaseStatus(
            @Path("userId") userId: String,
            @Path("orderId") orderId: Long,
        ): PurchaseStatusResponse

        @GET("productapi/api/user/{userId}/order/posterBuy/purchase/{orderId}/status")
        suspend fun getPosterBuyPurchaseStatus(
            @Path("userId") userId: String,
            @Path("orderId") orderId: String,
        ): PurchaseStatusResponse

        @POST("productapi/api/user/{userId}/resolveMultiStreamsSolution_v2")
        suspend fun getMultistreamSolution(
            @Path("userId") userId: String,
            @Body body: ResolveMultiStream,
        ): SolutionResult

        /**
         * Shares its endpoint with getPosterBuyMultristream. This call sends accessType and
         * campaign as query parameters, leaving out any that are null, while the other sends a
         * PosterBuyMultiStreamBody. Both return Response, so the caller reads non-2xx statuses
         * instead of catching an exception.
         */
        @POST("productapi/api/user/{userId}/order/posterBuy")
        suspend fun getPosterBuy(
            @Path("userId") userId: String,
            @Query("contentId") contentId: String?,
            @Query("accessType") accessType: String?,
            @Query("campaign") campaign: String?,
        ): Response<PosterBuyInfo>

        @POST("productapi/api/user/{userId}/order/posterBuy")
        suspend fun getPosterBuyMultristream(
            @Path("userId") userId: String,
            @Query("contentId") contentId: String?,
            @Body body: PosterBuyMultiStreamBody,
        ): Response<PosterBuyInfo>
    }

    interface PurchaseApi {
        /**
         * Sits in its own interface, so it must be created separately even though its path shares
         * the productapi prefix with ProductsApi.
         */
        @PUT("productapi/api/user/{userId}/order/posterBuy/purchase")
        suspend fun putPosterBuy(
            @Path("userId") userId: String,
            @Body purchaseBody: PosterBuyPurchaseBody,
        ): PurchaseResponse
    }

    @POST("rest/user/reset_password")
    fun forgotPassword(@Body emailPost: EmailPost): Single<PostStatusResponse>

    @GET("rest/user/parental_control/assets/{assetId}")
    fun getParentalControl(@Path("assetId") assetId: Long): Single<ParentalControl>

    @GET
    fun getTranslations(@Url url: String): Single<TranslationsApi>

    /**
     * Response<Unit> gives the status code of the verification without decoding a body.
     */
    @POST("rest/user/verify_mobile")
    fun verifyPhone(@Body phoneVerificationPost: PhoneVerificationPost): Single<Response<Unit>>
}
