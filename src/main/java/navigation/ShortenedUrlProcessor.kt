/*
 * Resolves a shortened URL into an external web navigation event. The shortener service is looked
 * up once at construction, so a null service makes construction fail. resolve runs the lookup on
 * Schedulers.io(). A non-empty result becomes a web-external event, and an empty one becomes
 * NavigationEvent.EMPTY.
 */
package navigation

import app.data.SdkLibraryAccess
import app.tv2play.Tv2PlayApi
import navigation2.NavigationEvent
import navigation3.ContentResolver2
import navigation3.DeepLinkParser
import navigation3.NavigationWebView
import io.reactivex.rxjava3.schedulers.Schedulers

class ShortenedUrlProcessor(
    private val session: SdkLibraryAccess,
    private val eventCreator: DeepLinkParser
) : ContentResolver2 {

    private val urlShortenerService = session.findLibrary(Tv2PlayApi::class.java).getService().getUrlShortenerService()!!

    override fun resolve(navigationEvent: NavigationEvent): kg.j_2<NavigationEvent> {
        val unshortenedUrlSingle = androidx.activity.m_2.E { urlShortenerService.resolveShortenedUrl(navigationEvent.url!!) }
            .subscribeOn(Schedulers.io())
        val navigationEventSingle = kg.h_2(unshortenedUrlSingle, bg.f<String, NavigationEvent> { unshortenedUrl ->
            if (unshortenedUrl.isNotEmpty()) {
                eventCreator.createWebExternal(NavigationWebView(unshortenedUrl, true, false, true))
            } else {
                NavigationEvent.EMPTY
            }
        })
        // Errors are logged and mapped to an empty navigation event
        @Suppress("UNCHECKED_CAST")
        return kg.j_2(navigationEventSingle, NavigationResultMapper(0) as bg.f<Throwable, NavigationEvent>)
    }
}
