package start

import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import app.terms.TermsUpdateMetadata
import no.tv2.android.lib.authui.webview.WebviewActivity
import no.tv2.android.tv.ui.terms.TvTermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.Screens

/**
 * The sign-in side's own screens (the TV terms and the web view) start on the app's own graph with the extras
 * their navigators put, and show what the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    @Test
    fun tvTermsShowTheServedTerms() {
        val activity = Screens.start(tv = true, TvTermsActivity::class.java, { a ->
            Screens.texts(a.window.decorView).any { it.startsWith("Terms of use, version 2") }
        }) {
            putExtra("parcel", TermsUpdateMetadata())
        }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.any { it.startsWith("Terms of use, version 2") })
        assertTrue(texts.toString(), "Accept" in texts)
    }

    @Test
    fun webViewLoadsTheGivenUrl() {
        val page = Backend.url + "pages/privacy"
        val activity = Screens.start(tv = false, WebviewActivity::class.java, { a ->
            webView(a.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null
        }) {
            putExtra("url", page)
            putExtra("include_access_token", false)
            putExtra("webview_whitelist_enabled", false)
            putExtra("show_toolbar", true)
            putExtra("webview_purchase_redirect", null as String?)
        }
        val webView = webView(activity.window.decorView)!!
        // The screen marks the address as opened in the app's web view.
        assertEquals("$page?webview=true", shadowOf(webView).lastLoadedUrl)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
