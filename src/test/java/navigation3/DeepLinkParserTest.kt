/*
 * Checks how DeepLinkParser.deepLinkParser turns a URI into a NavigationEvent. The first path
 * segment picks the screen, and for content links the host chooses a detail page (open) or
 * playback (play). Query parameters fill in ids, autoplay, start position and extras. Unknown
 * screens and a bare host fall back to the home event. A non-app link becomes an external web view
 * only when it is flagged external, and otherwise gives the shared EMPTY event.
 */
package navigation3

import android.net.Uri
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation3.ContentRef.ContentId
import navigation3.ContentRef.IdAndType
import navigation3.PlaybackTarget.IdAndTypeTarget
import navigation3.PlaybackTarget.PathTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {

    private fun parse(link: String, contentUri: Uri? = null, external: Boolean = false): NavigationEvent =
        DeepLinkParser.deepLinkParser(Uri.parse(link), contentUri, external)

    @Test
    fun aLinkOpensTheScreenItsFirstPathSegmentNames() {
        assertEquals(DeepLinkParser.createHome(), parse("tvapp://open/sumo"))
        parse("tvapp://open/live/12").run { assertEquals(NavigationAction.LIVE, action); assertEquals(12L, id); assertEquals(true, isAutoPlay) }
        // A segment that is not a number leaves the id at -1.
        assertEquals(-1L, parse("tvapp://open/live/now").id)
        // The channel segment fills channelId rather than id, and autoplay=false turns off the
        // autoplay the live screen has by default.
        parse("tvapp://open/channel/5?autoplay=false").run { assertEquals(NavigationAction.LIVE, action); assertEquals(5L, channelId); assertEquals(false, isAutoPlay) }
        assertEquals(IdAndTypeTarget("fjord", contentCategory = true), parse("tvapp://open/show/fjord").navigation)
        // The offline screen maps to DOWNLOADS and takes its id from the showId parameter.
        parse("tvapp://open/offline?showId=7").run { assertEquals(NavigationAction.DOWNLOADS, action); assertEquals(7L, id) }
        // The search text comes from the path parameter, not from a path segment.
        assertEquals(NavigationSearch(genericQuery = "fjord"), parse("tvapp://open/search?path=fjord").extra)
        assertEquals(NavigationAction.MY_LIST, parse("tvapp://open/mylist").action)
        assertEquals(DeepLinkParser.createHome(), parse("tvapp://open/nowhere"))
    }

    @Test
    fun thePlayHostStartsPlaybackWhereTheOpenHostShowsTheDetailPage() {
        parse("tvapp://play/asset/42").run { assertEquals(NavigationAction.PLAYER, action); assertEquals(ContentReference.AssetId(42L), navigation) }
        // content=catchup sets isDistributorCatchup on the target.
        assertEquals(IdAndTypeTarget("42", isDistributorCatchup = true), parse("tvapp://open/asset/42?content=catchup").navigation)
        assertEquals(ContentReference.ContentPath("content/abc"), parse("tvapp://play/content/abc").navigation)
        // The position parameter, in seconds, becomes startPositionSeconds; the action stays
        // DETAIL even with autoplay on.
        parse("tvapp://open/content/abc?position=90&autoplay=true").run {
            assertEquals(NavigationAction.DETAIL, action)
            assertEquals(PathTarget("content/abc", autoPlay = true, startPositionSeconds = 90L), navigation)
        }
        // Without an autoplay parameter a play host autoplays; with one, only "true" does.
        assertEquals(IdAndTypeTarget("fjord", contentCategory = true, autoPlay = true), parse("tvapp://play/show/fjord").navigation)
        assertEquals(IdAndTypeTarget("fjord", contentCategory = true), parse("tvapp://play/show/fjord?autoplay=yes").navigation)
    }

    @Test
    fun addToMyListNamesTheTitleByItsContentType() {
        // Every addmylist link is a MY_LIST action; the helper checks that and returns only the
        // target.
        fun target(type: String) = parse("tvapp://open/addmylist?contentType=$type&contentId=c1").run {
            assertEquals(NavigationAction.MY_LIST, action); navigation
        }
        assertEquals(IdAndType("c1", false), target("asset"))
        assertEquals(IdAndType("c1", true), target("category"))
        assertEquals(ContentId("c1"), target("content"))
        // An unknown content type still gives MY_LIST, but with no target.
        assertNull(target("person"))
    }

    @Test
    fun feedPathAndShortLinksCarryTheirAddressOn() {
        // The feed id can come from a bare query string ("feed/123"), which gives CATEGORY, or
        // from a path segment, which gives FEED.
        parse("tvapp://open/feed?feed/123").run { assertEquals(NavigationAction.CATEGORY, action); assertEquals("123", feedId) }
        parse("tvapp://open/feed/77").run { assertEquals(NavigationAction.FEED, action); assertEquals("77", feedUri) }
        parse("tvapp://open/shortener?url=https://tv.example/s/x").run {
            assertEquals(NavigationAction.INTERMEDIATE_SHORTENED_URL, action); assertEquals("https://tv.example/s/x", url)
        }
        val original = Uri.parse("https://play.example/serier?content=catchup")
        // The content=catchup flag is read from the passed original URI, and that same object is
        // carried on as extra.
        parse("tvapp://open/path?path=/serier/fjord", original).run {
            assertEquals(NavigationAction.INTERMEDIATE_CATEGORY_PATH, action)
            assertEquals("/serier/fjord", url)
            assertEquals(true, isContentProviderCatchup)
            assertSame(original, extra)
        }
    }

    @Test
    fun linksNamingNoScreenOpenTheWebHomeOrNothing() {
        // An external web link opens in a web view with the auth token included and the whitelist
        // on.
        parse("https://tv.example/info", external = true).run {
            assertEquals(NavigationAction.WEB_EXTERNAL, action)
            assertEquals(NavigationWebView("https://tv.example/info", includeAuthToken = true, enableWhiteList = true), navigation)
        }
        assertEquals(DeepLinkParser.createHome(), parse("tvapp://open", external = true))
        // Without the external flag the same link maps to the shared EMPTY instance.
        assertSame(NavigationEvent.EMPTY, parse("https://tv.example/info"))
    }
}
