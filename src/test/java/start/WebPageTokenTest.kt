package start

import android.net.Uri
import android.webkit.WebView
import com.google.firebase.FirebaseApp
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Siri.app
import testing.Backend
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/** A web page the app opens with the user's sign-in (the phone settings' help page) carries her access token. */
@RunWith(RobolectricTestRunner::class)
class WebPageTokenTest {

    @After
    fun tearDown() {
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theHelpPageOpensWithTheSignedInUsersAccessToken() {
        Siri.signIn()
        val main = Siri.launch(tv = false).get()
        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        ConfiguredApp.idle(20_000) { "Help" in Screens.texts(main.window.decorView) }
        Siri.tap(main.window.decorView, "Help")
        var page: String? = null
        ConfiguredApp.idle(20_000) {
            // The WebView may not exist yet and may not have loaded anything, so page stays null
            // and the wait goes on until both have happened or 20 s pass.
            page = Siri.find(main.window.decorView, WebView::class.java)?.let { shadowOf(it).lastLoadedUrl }
            page != null
        }
        // The `!!` fails the test with a NullPointerException when the loaded address has no
        // accessToken parameter.
        val token = Uri.parse(page).getQueryParameter("accessToken")!!
        // The backend knows the token as siri's.
        val user = Backend.client(token).newCall(Request.Builder().url(Backend.url + "user/").build()).execute()
            .use { JSONObject(it.body!!.string()) }
        assertEquals("1005", user.getString("id"))
    }
}
