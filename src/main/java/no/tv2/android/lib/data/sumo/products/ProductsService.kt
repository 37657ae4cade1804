/*
 * Wraps two Retrofit-style API interfaces, one for product and order lookups and one for
 * purchases, each obtained through a Dagger Lazy. Order and product lookups return RxJava Singles,
 * while the poster-buy and multistream calls are suspend functions. getPosterBuy turns a
 * successful response into a Success result and an HTTP 412 body into an Error result, and throws
 * for any other status. getPosterBuy and getPosterBuyPurchaseStatus run inside
 * retryOnRetrofitNetworkError, but posterBuyPurchase does not.
 */
package no.tv2.android.lib.data.sumo.products

import dagger.Lazy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.json.Json
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.PaymentProvider
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyError
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyMultiStreamBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyPurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyResponse
import no.tv2.android.lib.data.sumo.products.dto.ProductInfo
import no.tv2.android.lib.data.sumo.products.dto.PurchaseResponse
import no.tv2.android.lib.data.sumo.products.dto.PurchaseStatusResponse
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import retrofit2.HttpException

class ProductsService(
    private val productsApiLazy: Lazy<SumoDataApi.ProductsApi>,
    private val purchaseApiLazy: Lazy<SumoDataApi.PurchaseApi>,
    internal val json: Json,
) {
    /**
     * Each access calls get() on the Lazy, so no API instance is requested until a method first
     * uses it.
     */
    internal val productsApi: SumoDataApi.ProductsApi get() = productsApiLazy.get()
    private val purchaseApi: SumoDataApi.PurchaseApi get() = purchaseApiLazy.get()

    /**
     * Returning Nothing lets this sit on the right of ?: and keep the body expression non-null.
     */
    internal fun throwEmptyResponseError(): Nothing = error("Response.body() cannot be null when successful state")

    suspend fun getMultiStreamSolution(userId: String, resolveMultiStream: ResolveMultiStream): SolutionResult =
        productsApi.getMultistreamSolution(userId, resolveMultiStream)

    fun getOrder(userId: String): Single<List<Order>> =
        productsApi.getUserOrders(userId).subscribeOn(Schedulers.io())

    suspend fun getPosterBuy(
        userId: String,
        contentId: String?,
        accessType: String?,
        campaign: String?,
        multipleStreamsFilter: MultipleStreamsFilter?
    ): PosterBuyResponse = retryOnRetrofitNetworkError {
        // A non-null filter selects the multistream endpoint, which receives only userId,
        // contentId and the wrapped filter. In that branch accessType and campaign are ignored.
        val response = if (multipleStreamsFilter != null) {
            val body = PosterBuyMultiStreamBody(multipleStreamsFilter)
            productsApi.getPosterBuyMultristream(userId, contentId, body)
        } else {
            productsApi.getPosterBuy(userId, contentId, accessType, campaign)
        }
        when {
            // A successful response with a null body throws IllegalStateException through
            // throwEmptyResponseError rather than returning an empty Success.
            response.isSuccessful -> PosterBuyResponse.Success(response.body() ?: throwEmptyResponseError())
            // A 412 is treated as an expected outcome: its error body is decoded with the injected
            // Json into a PosterBuyError and returned instead of thrown. Every other non-success
            // code becomes an HttpException.
            response.raw().code == 412 -> {
                val errorResponse = json.decodeFromString(PosterBuyError.serializer(), response.errorBody()!!.string())
                PosterBuyResponse.Error(errorResponse)
            }
            else -> throw HttpException(response)
        }
    }

    suspend fun getPosterBuyPurchaseStatus(userId: String, orderId: String): PurchaseStatusResponse = retryOnRetrofitNetworkError {
        productsApi.getPosterBuyPurchaseStatus(userId, orderId)
    }

    /**
     * Unlike both getOrder overloads and getSimpleOrder, this adds no subscribeOn, so scheduling
     * is left to the caller or the API's call adapter.
     */
    fun getProductInfo(assetId: Long, userId: String): Single<ProductInfo> =
        productsApi.getProducInfo(assetId, userId)

    /**
     * Headers default to an empty map and are forwarded unchanged with the request.
     */
    fun getSimpleOrder(
        userId: String,
        headers: Map<String, String> = emptyMap()
    ): Single<SimpleOrder> =
        productsApi.getSimpleUserOrder(userId, headers).subscribeOn(Schedulers.io())

    /**
     * The arguments are packed positionally into PosterBuyPurchaseBody and sent through
     * purchaseApi. No retry wrapper is applied, so a network failure surfaces directly to the
     * caller.
     */
    suspend fun posterBuyPurchase(
        userId: String,
        productId: String,
        periodId: String,
        addOns: List<String>,
        paymentProvider: PaymentProvider,
        contentId: String? = null,
        pin: String? = null,
        redirectUrl: String? = null,
        continueOnDifferentDevice: Boolean = false,
        campaign: String? = null,
        callbackUrl: String? = null
    ): PurchaseResponse = purchaseApi.putPosterBuy(
        userId,
        PosterBuyPurchaseBody(
            productId,
            periodId,
            addOns,
            paymentProvider,
            contentId,
            pin,
            redirectUrl,
            continueOnDifferentDevice,
            campaign,
            callbackUrl
        )
    )

    /**
     * This suspend overload fetches a single order by its numeric id, whereas the Single-returning
     * getOrder lists all of the user's orders.
     */
    suspend fun getOrder(userId: String, orderId: Long): Order = productsApi.getUserOrder(userId, orderId)
}
