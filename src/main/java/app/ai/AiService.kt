/*
 * Builds request URLs for the content, feed, collection, player and search endpoints of an AI
 * service, sends them through an AiApi that is only created on first use, and returns the decoded
 * responses. Most fetch methods follow one path: build the URL with optional profile query
 * parameters, call the API inside retryOnNetwork, and rethrow cancellation. On a Retrofit network
 * error they request one copy from the static host through getStatic, and rethrow the first error
 * if that copy is not available. Linked feed responses hold only a self URI and are resolved by a
 * second request. Thumb votes, my-list removal and related content go through request objects that
 * receive this service and use its internal members.
 */
package app.ai

import android.net.Uri
import app.model.Setup
import app.model.UserParams
import java.util.concurrent.CancellationException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import serialization2.Codec
import kotlinx.serialization.serializer
import no.tv2.android.lib.commontoolkit.extensions.retryOnNetwork
import no.tv2.android.lib.data.sumo.isRetrofitNetworkError
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.ai.dto.BaseFeedApi
import no.tv2.sumo.data.ai.dto.CategoryFeedsApi
import no.tv2.sumo.data.ai.dto.CategoryFeedsLinkedApi
import no.tv2.sumo.data.ai.dto.CategoryFeedsPageApi
import no.tv2.sumo.data.ai.dto.CollectionApi
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.FeedApi
import no.tv2.sumo.data.ai.dto.FeedLinkedApi
import no.tv2.sumo.data.ai.dto.ItemTypeApi
import no.tv2.sumo.data.ai.dto.RelatedContext
import no.tv2.sumo.data.ai.dto.PlayerApi
import no.tv2.sumo.data.ai.dto.SearchCategoryFeedsApi
import no.tv2.sumo.data.ai.dto.ThumbsApi
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import paging.Page
import player.settings3.SettingsSource
import player.settings3.ToggleState
import retrofit2.HttpException

/**
 * Every request shares the configuration, dev settings and lazily created API held here; the
 * endpoint is worked out once, on first read, and then kept for the life of the instance.
 */
class AiService(
    private val setup: Setup,
    private val devSettings: SettingsSource,
    private val aiApiLazy: dagger.Lazy<AiApi>,
    private val json: Codec
) {
    /**
     * When the dev toggle is Enabled, its value is read as a String and used as the base URL. When
     * the toggle is in another state or the value is null, setup.sumoAiBaseUrl is used instead.
     */
    private val aiEndpointLazy: Lazy<String> = lazy {
        (devSettings.toggleState as? ToggleState.Enabled<*>)?.value as String? ?: setup.sumoAiBaseUrl
    }
    /**
     * Reading aiEndpoint is what runs the lazy block above.
     */
    private val aiEndpoint: String by aiEndpointLazy

    // The dev setting is read, but no path prefix is ever applied.
    private val pathPrefixLazy: Lazy<String?> = lazy {
        devSettings.tunnelingState
        null
    }

    /**
     * True gives the header value no-cache and false gives null, so callers that pass false send
     * no override.
     */
    private fun Boolean.toCacheControlHeader(): String? = if (this) "no-cache" else null

    /** The API behind the lazy holder, for the request classes of this package. */
    internal val aiApi: AiApi
        get() = aiApiLazy.get()

    /**
     * Gives the request classes of this package the same base URL that the fetch methods here use.
     */
    internal fun getAiEndpoint(): String = aiEndpoint

    /**
     * Wraps the private extension so that the request classes build the cache header in the same
     * way.
     */
    internal fun toCacheControlHeader(noCache: Boolean): String? = noCache.toCacheControlHeader()

    /**
     * Each of these delegating methods builds a request object with this service and invokes it at
     * once; the result is whatever that object returns.
     */
    suspend fun applyThumbVote(contentId: String, thumbs: ThumbsApi, userParams: UserParams?) =
        ApplyThumbVoteCoroutine(this, contentId, thumbs, userParams)()

    suspend fun removeThumbVote(contentId: String, userParams: UserParams?) =
        RemoveThumbVote(this, contentId, userParams)()

    suspend fun myListRemove(contentId: String, userParams: UserParams) =
        RemoveMyList(this, contentId, userParams)()

    /**
     * The request object takes userParams before paging, which is not the order of this method's
     * parameters.
     */
    suspend fun getRelated(
        itemType: ItemTypeApi,
        context: RelatedContext,
        contentId: String,
        paging: Page,
        userParams: UserParams?,
    ): FeedApi = GetRelated(this, itemType, context, contentId, userParams, paging)()

    suspend fun getCategoryFeeds(url: String, userParams: UserParams?): CategoryFeedsApi {
        // url is used as given and is not resolved against aiEndpoint; only the profile query
        // parameters are added.
        val uri = Uri.parse(url).buildUpon().apply { appendProfileParams(userParams) }.build()

        val feed = try {
            retryOnNetwork {
                val response = aiApiLazy.get().getCategoryPageFeedsByUrl(uri.toString())
                if (!response.isSuccessful) throw HttpException(response)
                response.body()!!.also {
                    // OkHttp reports max-age in seconds and gives -1 when the response carries no
                    // max-age directive.
                    it.timestamp = response.raw().cacheControl.maxAgeSeconds.toLong()
                    // Only a response fetched from the network can set enabled, and
                    // String?.toBoolean() is true only for "true" in any case. A header of TRUE on
                    // a network response gives true, but the same response served from cache gives
                    // false.
                    it.enabled = response.raw().networkResponse != null &&
                        response.raw().headers["x-play-scroll-to-top"].toBoolean()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is caught and rethrown first so that a cancelled coroutine does not
            // fall into the Throwable branch and start a static fallback request.
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<CategoryFeedsPageApi>()) ?: throw t
            } else throw t
        }

        // The linked-page check runs after the fallback, so a page from the static copy is also
        // resolved if it is linked.
        return feed.transformFeedsIfNeeded(userParams)
    }

    /**
     * With useStatic the request goes straight to the static host and the normal host is not tried
     * first.
     */
    suspend fun getCategoryFeedsById(categoryId: String, userParams: UserParams?, noCache: Boolean = false, useStatic: Boolean = false): CategoryFeedsApi {
        val uri = Uri.parse(aiEndpoint).buildUpon().apply {
            if (useStatic) {
                // The prefixes are added before v4, so with an endpoint that has no path and a
                // tenant prefix t, the path becomes /t/v4/content/{categoryId}.
                pathPrefixLazy.value?.let { appendPath(it) }
                appendPath(setup.staticFallbackTenantPrefix)
            }
        }
            .appendPath("v4").appendPath("content").appendPath(categoryId)
            .appendProfileParams(userParams)
            .apply {
                if (useStatic) {
                    // The host is swapped after the whole path is built, so every segment added
                    // above is kept.
                    authority("ai-static.media.example")
                }
            }.build()

        val feed = try {
            retryOnNetwork {
                val response = aiApiLazy.get().getCategoryPageFeedsByUrl(uri.toString(), noCache.toCacheControlHeader())
                if (!response.isSuccessful) throw HttpException(response)
                response.body()!!.also {
                    it.timestamp = response.raw().cacheControl.maxAgeSeconds.toLong()
                    it.enabled = response.raw().networkResponse != null &&
                        response.raw().headers["x-play-scroll-to-top"].toBoolean()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                getStatic(uri.toStaticUrl(), serializer<CategoryFeedsPageApi>()) ?: throw t
            } else throw t
        }

        return feed.transformFeedsIfNeeded(userParams)
    }

    suspend fun getCollection(collectionUrl: String, userParams: UserParams?, start: Int? = null): CollectionApi {
        // start is added only when it is given, so a null start leaves the start position to the
        // server.
        val uri = Uri.parse(collectionUrl).buildUpon()
            .appendProfileParams(userParams)
            .apply { if (start != null) appendQueryParameter("start", start.toString()) }
            .build()

        return try {
            retryOnNetwork { aiApiLazy.get().getCollectionByUrl(uri.toString()) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<CollectionApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    /**
     * With useCacheControl true the request sends no-cache; with false it sends no cache override.
     */
    suspend fun getContent(contentId: String, userParams: UserParams?, useCacheControl: Boolean = false): ContentApi {
        val uri = Uri.parse(aiEndpoint).buildUpon()
            .appendPath("v4")
            .appendPath("content")
            .appendPath(contentId)
            .appendProfileParams(userParams)
            .build()

        return try {
            retryOnNetwork { aiApiLazy.get().getContent(uri.toString(), useCacheControl.toCacheControlHeader()) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<ContentApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    suspend fun getContentPath(contentPath: String, userParams: UserParams?, useCacheControl: Boolean = false): ContentApi {
        // Leading slashes are trimmed so the path does not begin with an empty segment after the
        // path part. appendEncodedPath keeps the remaining slashes and escapes as they are given,
        // so "/a/b" becomes /v4/content/path/a/b.
        val path = contentPath.trimStart('/')
        val uri = Uri.parse(aiEndpoint).buildUpon()
            .appendPath("v4")
            .appendPath("content")
            .appendPath("path")
            .appendEncodedPath(path)
            .appendProfileParams(userParams)
            .build()

        return try {
            retryOnNetwork { aiApiLazy.get().getContent(uri.toString(), useCacheControl.toCacheControlHeader()) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<ContentApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    suspend fun getContentPlayer(contentId: String, userParams: UserParams?): PlayerApi {
        val uri = Uri.parse(aiEndpoint).buildUpon()
            .appendPath("v4")
            .appendPath("content")
            .appendPath(contentId)
            .appendPath("player")
            .appendProfileParams(userParams)
            .build()

        return try {
            retryOnNetwork { aiApiLazy.get().getContentPlayer(uri.toString()) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<PlayerApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    suspend fun getLegacyContent(api: ItemTypeApi, legacyId: String, userParams: UserParams?, useCacheControl: Boolean = false): ContentApi {
        val uri = Uri.parse(aiEndpoint).buildUpon()
            .appendPath("v4")
            .appendPath("content")
            .appendPath(api.name.lowercase())
            .appendPath(legacyId)
            .appendProfileParams(userParams)
            .build()

        return try {
            retryOnNetwork { aiApiLazy.get().getContent(uri.toString(), useCacheControl.toCacheControlHeader()) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<ContentApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    suspend fun getPagedCategoryFeed(url: String, page: Page, userParams: UserParams?, useCacheControl: Boolean = false): FeedApi {
        // HttpUrl.newBuilder(url) resolves url against the endpoint, so both absolute URLs and
        // relative paths work. A url that cannot be resolved makes it return null, and the !! then
        // throws.
        val uri = aiEndpoint.toHttpUrl().newBuilder(url)!!
            .addQueryParameter("start", page.start.toString())
            .addQueryParameter("size", page.size.toString())
            .addProfileParams(userParams)
            .build()
        return try {
            retryOnNetwork {
                // Resolving a linked feed is done inside the retry block. A FeedApi that comes
                // from the static fallback is returned without this resolving step.
                aiApiLazy.get().getFeed(uri.toString(), useCacheControl.toCacheControlHeader())
                    .transformFeedfIfNeeded(page, userParams, useCacheControl)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<FeedApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    suspend fun getPagedCategoryFeedById(feedId: String, page: Page, userParams: UserParams?, useCacheControl: Boolean = false): FeedApi {
        // This builds the same request as getPagedCategoryFeed, but the feed is addressed by id
        // under v4/content instead of by a URL.
        val uri = Uri.parse(aiEndpoint).buildUpon()
            .appendPath("v4").appendPath("content").appendPath(feedId)
            .appendQueryParameter("start", page.start.toString())
            .appendQueryParameter("size", page.size.toString())
            .appendProfileParams(userParams)
            .build()

        return try {
            retryOnNetwork {
                aiApiLazy.get().getFeed(uri.toString(), useCacheControl.toCacheControlHeader())
                    .transformFeedfIfNeeded(page, userParams, useCacheControl)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (isRetrofitNetworkError(t)) {
                val staticUrl = uri.toStaticUrl()
                getStatic(staticUrl, serializer<FeedApi>()) ?: throw t
            } else {
                throw t
            }
        }
    }

    /**
     * Search always starts at 0 and has no static fallback. A null userParams sends kidsProfile
     * false and null user and profile ids.
     */
    suspend fun getSearchFeeds(query: String, filters: String, size: Int, userParams: UserParams?): SearchCategoryFeedsApi = retryOnRetrofitNetworkError {
        aiApiLazy.get().searchContent(query = query, filter = filters, start = 0, size = size, kidsProfile = userParams?.kidsProfile == true, userId = userParams?.userId, profileId = userParams?.profileId)
    }

    /** The search result feeds behind a search path (a link from a feed or a deep link). */
    suspend fun getSearchByPath(path: String, accessRights: UserParams?): SearchCategoryFeedsApi = retryOnRetrofitNetworkError {
        aiApiLazy.get().getSearchCategoryFeedsByUrl(url = path, kidsProfile = accessRights?.kidsProfile == true, userId = accessRights?.userId, profileId = accessRights?.profileId)
    }

    /** One more page of one result feed (feedPath) of a search for query with the filter path. */
    suspend fun getSearch(query: String, path: String, feedPath: String, paging: Page, accessRights: UserParams?): FeedApi = retryOnRetrofitNetworkError {
        aiApiLazy.get().searchFeed(feed = feedPath, query = query, filter = path, start = paging.start, size = paging.size, kidsProfile = accessRights?.kidsProfile == true, userId = accessRights?.userId, profileId = accessRights?.profileId)
    }

    // Fetches the static fallback copy; null when that request is not successful.
    private suspend fun <T> getStatic(url: String, serializer: DeserializationStrategy<T>): T? = with(aiApiLazy.get().getRawByUrl(url)) {
        return if (isSuccessful()) {
            json.decodeAs(serializer, body()!!.string())
        } else {
            null
        }
    }

    // Moves the request to the static host and puts the path prefix and tenant prefix right after the host.
    private fun Uri.toStaticUrl(): String {
        // The host is swapped while the path stays as it is.
        val actualTunneledUri = buildUpon().authority("ai-static.media.example").build()
        // A Uri.Builder with no scheme or authority prints only its path, here a slash followed by
        // the static host name.
        val actualEndpoint = Uri.Builder().appendPath("ai-static.media.example").build().toString()
        val tunnelFix = Uri.Builder().appendPath("ai-static.media.example").apply {
            pathPrefixLazy.value?.let { appendPath(it) }
            appendPath(setup.staticFallbackTenantPrefix)
        }.build().toString()
        // Every match of that slash-and-host text in the full URL gets the prefixes added after
        // it. With tenant prefix t, a path /v4/content/x on the static host becomes
        // /t/v4/content/x.
        return actualTunneledUri.toString().replace(actualEndpoint, tunnelFix)
    }

    private fun HttpUrl.toStaticUrl(): String {
        // host() replaces only the host and keeps the scheme, port, path and query; the
        // replacement that follows works as in the Uri version.
        val actualTunneledUri = newBuilder().host("ai-static.media.example").build()
        val actualEndpoint = Uri.Builder().appendPath("ai-static.media.example").build().toString()
        val tunnelFix = Uri.Builder().appendPath("ai-static.media.example").apply {
            pathPrefixLazy.value?.let { appendPath(it) }
            appendPath(setup.staticFallbackTenantPrefix)
        }.build().toString()
        return actualTunneledUri.toString().replace(actualEndpoint, tunnelFix)
    }

    /**
     * The first response is either the complete feeds or a link to them. A CategoryFeedsApi is
     * returned as it is, and any other unknown subtype throws IllegalStateException.
     */
    private suspend fun CategoryFeedsPageApi.transformFeedsIfNeeded(userParams: UserParams?): CategoryFeedsApi = when (this) {
        is CategoryFeedsApi -> this
        is CategoryFeedsLinkedApi -> {
            // A linked page with no self URI throws IllegalStateException, and that error is not a
            // network error.
            val url = feeds.selfUri ?: error("missing feed self uri")
            val uri = aiEndpoint.toHttpUrl().newBuilder(url)!!.addProfileParams(userParams).build()
            try {
                retryOnNetwork {
                    aiApiLazy.get().getCategoryFeedsByUrl(uri.toString()).also {
                        // The fields read from the first response's headers are copied onto the
                        // followed feeds. A copy from the static fallback does not receive these
                        // fields.
                        it.timestamp = this.timestamp
                        it.enabled = this.enabled
                        it.trackScreenName = this.trackScreenName
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                if (isRetrofitNetworkError(t)) {
                    getStatic(uri.toStaticUrl(), serializer<CategoryFeedsApi>()) ?: throw t
                } else {
                    throw t
                }
            }
        }
        else -> error("unknown feed type, mapping error")
    }

    /**
     * A FeedLinkedApi is followed through getPagedCategoryFeed with the same page, so the self URI
     * gets the same start and size. If that response is linked again, it is followed again.
     */
    private suspend fun BaseFeedApi.transformFeedfIfNeeded(page: Page, userParams: UserParams?, useCacheControl: Boolean): FeedApi = when (this) {
        is FeedApi -> this
        is FeedLinkedApi -> getPagedCategoryFeed(feed.selfUri ?: error("missing feed self uri"), page, userParams, useCacheControl).also {
            it.trackScreenName = this.trackScreenName
            it.title = this.title
        }
        else -> error("unknown feed type, mapping error")
    }

    companion object {

        /**
         * A null userParams adds nothing. Otherwise userid, profileid and kidsprofile (true or
         * false) are added as query parameters for URLs built with OkHttp's HttpUrl.
         */
        private fun HttpUrl.Builder.addProfileParams(userParams: UserParams?) = apply {
            if (userParams == null) return@apply

            addQueryParameter("userid", userParams.userId)
            addQueryParameter("profileid", userParams.profileId)
            addQueryParameter("kidsprofile", userParams.kidsProfile.toString())
        }

        /**
         * Adds the same three parameters for URLs built with Android's Uri.Builder, so a request
         * gets the same profile query parameters whichever builder made its URL.
         */
        private fun Uri.Builder.appendProfileParams(userParams: UserParams?) = apply {
            if (userParams == null) return@apply

            appendQueryParameter("userid", userParams.userId)
            appendQueryParameter("profileid", userParams.profileId)
            appendQueryParameter("kidsprofile", userParams.kidsProfile.toString())
        }
    }
}
