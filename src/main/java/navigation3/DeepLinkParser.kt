/*
 * Turns deep-link URIs into NavigationEvent objects and offers factory functions for the events
 * each screen needs. deepLinkParser first checks for an open or play host with at least one path
 * segment; the first segment, lowercased, then picks a branch that mostly delegates to the create
 * functions. Other URIs become an external web view or the home screen when isExternal is set, and
 * NavigationEvent.EMPTY otherwise. Many branches assert that query parameters exist or parse the
 * last path segment as a number, so malformed links of those kinds throw instead of falling back.
 */
package navigation3

import android.net.Uri
import app.content5.CastAndCrew
import navigation2.NavigationAction
import navigation2.NavigationAction.*
import navigation2.NavigationEvent
import navigation3.ContentRef.ContentId
import navigation3.ContentRef.IdAndType
import navigation3.PlaybackTarget.IdAndTypeTarget
import navigation3.PlaybackTarget.PathTarget
import navigation3.ContentReference.AssetId
import navigation3.ContentReference.ContentPath
import java.util.Locale

object DeepLinkParser {

    /**
     * An explicit autoplay parameter wins, and only the exact string true enables it. Without the
     * parameter, autoplay is on only when the host is play, ignoring case; a play-host link
     * autoplays unless it adds autoplay=false.
     */
    private fun Uri.isAutoplay(): Boolean {
        return getQueryParameter("autoplay")?.let { it == "true" }
                ?: "play".equals(host, ignoreCase = true)
    }

    fun createCategory(categoryId: String = "", url: String? = null): NavigationEvent =
        NavigationEvent(action = CATEGORY, feedId = categoryId, url = url)

    fun createDetail(target: PlaybackTarget): NavigationEvent =
        NavigationEvent(action = DETAIL, navigation = target)

    fun createFeedGridBuilder(
        title: String = "",
        feedId: String? = null,
        feedUri: String? = null
    ): NavigationEvent.Builder =
        NavigationEvent.Builder().apply {
            setAction(FEED)
            setTitle(title)
            setFeedId(feedId)
            setFeedUri(feedUri)
        }

    /**
     * Without a contentRef this only opens My List; with one, the ref names the item an addmylist
     * link carries.
     */
    fun createMyList(
        isRoot: Boolean = true,
        contentRef: ContentRef? = null
    ): NavigationEvent =
        NavigationEvent(action = MY_LIST, isRoot = isRoot, anchor = "my-list", navigation = contentRef)

    /**
     * Produces exactly the downloads event; id defaults to 0.
     */
    fun createOffline(id: Long = 0): NavigationEvent =
        createDownloads(id)

    fun createHome(): NavigationEvent =
        NavigationEvent(action = HOME, isRoot = true, title = "", url = "sumo")

    fun createLive(id: Long, autoPlay: Boolean): NavigationEvent =
        NavigationEvent(action = LIVE, isRoot = true, id = id, url = "live", isAutoPlay = autoPlay)

    fun createDownloads(id: Long): NavigationEvent =
        NavigationEvent(action = DOWNLOADS, isRoot = true, id = id, url = "downloads")

    /**
     * Wraps the numeric id in an AssetId and uses the PLAYER action, unlike createDetail, which
     * opens a details screen.
     */
    fun createPlayer(assetId: Long): NavigationEvent =
        NavigationEvent(action = PLAYER, navigation = AssetId(assetId))

    fun createSearch(id: String? = null, castAndCrew: CastAndCrew? = null): NavigationEvent {
        val search = NavigationSearch(genericQuery = id, castAndCrew = castAndCrew)
        return NavigationEvent(action = SEARCH, isRoot = true, url = "search", extra = search)
    }

    fun createSumoCategoryPath(
        path: String,
        isDistributorCatchup: Boolean,
        autoPlay: Boolean,
        uri: Uri? = null
    ): NavigationEvent =
        NavigationEvent(
            action = INTERMEDIATE_CATEGORY_PATH,
            url = path,
            isAutoPlay = autoPlay,
            isContentProviderCatchup = isDistributorCatchup,
            extra = uri
        )

    fun createWebExternal(webView: NavigationWebView): NavigationEvent =
        NavigationEvent(action = WEB_EXTERNAL, isRoot = false, navigation = webView)

    fun deepLinkParser(
        uri: Uri,
        contentUri: Uri?,
        isExternal: Boolean
    ): NavigationEvent {
        // Despite its name, host holds the full URI string, used below for the http prefix check
        // and as the web view address.
        val host = uri.toString()

        val result = if (("open".equals(uri.host, ignoreCase = true) || "play".equals(uri.host, ignoreCase = true)) &&
            uri.pathSegments.isNotEmpty()
        ) {
            // True only when the authority is exactly play, case-sensitive, unlike the
            // case-insensitive host check above; asset and content links use it to choose the
            // player over the details screen.
            val authority = uri.authority == "play"

            // Locale.ROOT keeps the lowercasing independent of the device language.
            when (uri.pathSegments[0].lowercase(Locale.ROOT)) {
                "sumo" -> {
                    createHome()
                }

                "shortener" -> {
                    val webView = uri.getQueryParameter("url")!!
                    NavigationEvent(action = INTERMEDIATE_SHORTENED_URL, url = webView)
                }

                "live" -> {
                    // A non-numeric last segment gives -1 instead of throwing; for a bare live
                    // path the last segment is live itself, so the id is -1. Autoplay is always
                    // on.
                    val id = uri.lastPathSegment?.toLongOrNull() ?: -1
                    createLive(id, true)
                }

                // Channel links carry the channel id as the last path segment
                "channel", "channelid" -> {
                    // Unlike live, a non-numeric last segment throws; a bare channel path throws
                    // too, because its last segment is channel.
                    val channelId = uri.lastPathSegment!!.toLong()
                    val autoplay = uri.isAutoplay()
                    NavigationEvent(action = LIVE, isRoot = true, channelId = channelId, url = "live", isAutoPlay = autoplay)
                }

                "show" -> {
                    val contentId = uri.lastPathSegment!!
                    val autoplay = uri.isAutoplay()
                    // Show links always mark the target as a category; with a single segment the
                    // id would be the word show.
                    createDetail(IdAndTypeTarget(contentId, contentCategory = true, autoPlay = autoplay))
                }

                "addmylist" -> {
                    // A missing contentType throws, and each known type requires contentId; an
                    // unknown type leaves the ref null, so the link just opens My List.
                    val myListTarget = when(uri.getQueryParameter("contentType")!!) {
                        "asset" -> IdAndType(uri.getQueryParameter("contentId")!!, false)
                        "category" -> IdAndType(uri.getQueryParameter("contentId")!!, true)
                        "content" -> ContentId(uri.getQueryParameter("contentId")!!)
                        else -> null
                    }
                    createMyList(contentRef = myListTarget)
                }

                "feed" -> {
                    // Looks for feed anywhere in the raw query text, not a named parameter; the
                    // whole query is then parsed as a URI, so a query of x/feed/42 gives category
                    // 42.
                    val contains = uri.query?.contains("feed") ?: false
                    if (contains) {
                        val parse = Uri.parse(uri.query)
                        createCategory(parse.lastPathSegment!!)
                    } else {
                        // The feed's id: the feed screen asks for a feed by id through its feedUri
                        // (FeedViewModel), its feedId being the feed's own address.
                        createFeedGridBuilder(feedUri = uri.lastPathSegment!!).build()
                    }
                }

                "asset" -> {
                    if (authority) {
                        createPlayer(uri.lastPathSegment!!.toLong())
                    } else {
                        val contentId = uri.lastPathSegment!!
                        // The local contentCategory is true only when the content parameter equals
                        // catchup, and it feeds isDistributorCatchup rather than the category
                        // flag.
                        val contentCategory = uri.getQueryParameter("content") == "catchup"
                        val autoplay = uri.isAutoplay()
                        createDetail(IdAndTypeTarget(contentId, isDistributorCatchup = contentCategory, autoPlay = autoplay))
                    }
                }

                "play" -> {
                    createPlayer(uri.lastPathSegment!!.toLong())
                }

                "content" -> {
                    // Lazy, so the position is parsed only on the details path; a missing or
                    // non-numeric position becomes null.
                    val positionLong by lazy { uri.getQueryParameter("position")?.toLongOrNull() }
                    if (authority) {
                        NavigationEvent(
                            action = NavigationAction.PLAYER,
                            navigation = ContentPath("content/${uri.lastPathSegment!!}")
                        )
                    } else {
                        val autoplay = uri.isAutoplay()
                        // Both branches prefix the last segment with content/, so a path of
                        // content then 77 becomes content/77.
                        createDetail(PathTarget("content/${uri.lastPathSegment!!}", autoPlay = autoplay, startPositionSeconds = positionLong))
                    }
                }

                "offline" -> {
                    // A missing or non-numeric showId falls back to 0.
                    val parsedId = uri.getQueryParameter("showId")?.toLongOrNull() ?: 0L
                    createDownloads(parsedId)
                }

                "mylist" -> {
                    createMyList()
                }

                "search" -> {
                    // The path parameter is optional here; without it the search opens with no
                    // query.
                    createSearch(uri.getQueryParameter("path"))
                }

                "auth0qr" -> {
                    // The string template turns a null contentUri into the text null rather than
                    // failing.
                    NavigationEvent(action = CUSTOM_TABS, url = "$contentUri")
                }

                "path" -> {
                    // The path parameter is required, while the catch-up flag and the extra come
                    // from contentUri, so a null contentUri means no catch-up and no extra.
                    createSumoCategoryPath(
                        uri.getQueryParameter("path")!!,
                        contentUri?.getQueryParameter("content") == "catchup",
                        uri.isAutoplay(),
                        contentUri
                    )
                }

                else -> { createHome() }
            }
        } else {
            // Reached when the host is neither open nor play, or when the path has no segments.
            when {
                // The open and play checks here only matter for those hosts with an empty path,
                // which go home instead of to a web view.
                isExternal && host.startsWith("http") &&
                    (!"open".equals(uri.host, ignoreCase = true) && !"play".equals(uri.host, ignoreCase = true)) -> {
                    createWebExternal(NavigationWebView(host, includeAuthToken = true, enableWhiteList = true))
                }
                // Any other external link, such as one with a non-http scheme, goes home; internal
                // links that reach here yield the EMPTY event.
                isExternal -> {
                    createHome()
                }
                else -> NavigationEvent.EMPTY
            }
        }
        return result
    }
}
