/*
 * Builds a content deep link: the scheme comes from a string resource, the authority is open, the
 * path is content/<contentId>, and autoplay=true is added as a query only when asked.
 */
package app.deeplink

import android.net.Uri
import app.glide.generated.StringFormatter
import no.amedia.direktesport.R

/**
 * Builds uniform deep links for opening content.
 *
 * uri example
 * <scheme>://open/content/<contentId>
 */
class DetailUriBuilder(val textHelper: StringFormatter) {

    fun detailUriForContentId(contentId: String, autoplay: Boolean = false): Uri {
        // contentId is appended without encoding, so it must already be URI-safe.
        val uriBuilder = Uri.Builder()
            .scheme(textHelper.formatString(R.string.url_scheme_play))
            .authority("open")
            .appendEncodedPath("content")
            .appendEncodedPath(contentId)
        if (autoplay) {
            uriBuilder.appendQueryParameter("autoplay", "true")
        }
        return uriBuilder.build()
    }
}
