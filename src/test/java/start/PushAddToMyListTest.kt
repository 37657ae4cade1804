package start

import android.app.NotificationManager
import app.controllers.NavigationController
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation3.ContentRef
import com.google.firebase.messaging.RemoteMessage
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.push.firebase.FcmMessageHandler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer

/**
 * A pushed message whose link adds a title to my list (the form the config's regexes turn into the app's
 * addmylist link): its notification gets a "my list" action, which opens my list with the title to add, and
 * my list adds it.
 */
@RunWith(RobolectricTestRunner::class)
class PushAddToMyListTest {

    @After
    fun tearDown() {
        notificationFeedback("FEEDBACK_LEVEL_SEEN")
        annasList(delete = true)
        ConfiguredApp.stop()
    }

    /** The answer to the stand-in's in-app welcome message (SEEN shows it again, SUSPEND does not). */
    private fun notificationFeedback(level: String) {
        val body = JSONObject().put("traceId", "welcome:-").put("level", level).toString()
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "notifications/feedback")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    private val anna by lazy { Backend.client(Backend.login("anna", "fjord2024")) }

    /** Anna's list on the stand-in; with [delete], Northern Storm is taken off it. */
    private fun annasList(delete: Boolean = false): String =
        anna.newCall(Request.Builder()
            .url(Backend.url + "v5/my-list" + (if (delete) "/northern-storm" else "") + "?userid=1001&profileid=1001-a")
            .apply { if (delete) delete() }.build())
            .execute().use { it.body!!.string() }

    @Test
    fun theMyListActionOpensMyListWithTheTitle() {
        LoginServer.signIn("anna", "fjord2024")
        // Anna had put off the in-app welcome message.
        notificationFeedback("FEEDBACK_LEVEL_SUSPEND")
        ConfiguredApp.start()
        val app = ConfiguredApp.app
        val handler = Robolectric.buildService(FcmMessageHandler::class.java).create().get()
        val link = "https://play.example.test/addmylist?contentType=content&contentId=northern-storm&skipProfileChooser=true"
        handler.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Northern Storm").addData("body", "Now streaming")
                .addData("on_click", link).build()
        )
        val notifications = app.getSystemService(NotificationManager::class.java)
        ConfiguredApp.idle(10_000) { shadowOf(notifications).allNotifications.any { it.actions?.size == 2 } }
        val shown = shadowOf(notifications).allNotifications.first { it.actions?.size == 2 }
        assertEquals(listOf(app.getString(R.string.see_more), app.getString(R.string.notification_action_my_list)), shown.actions.map { it.title.toString() })

        // The user taps "my list": the app opens with the pushed link, which its regex turns into my list with
        // the title to add.
        val navigation = app.coreComponent.getAnalyticsTracker().getController(NavigationController::class)
        val seen = CopyOnWriteArrayList<NavigationEvent>()
        val watching = CoroutineScope(Dispatchers.Unconfined).launch { navigation.navigationOutput.state.collect { seen += it } }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.actions[1].actionIntent).savedIntent).setup()
        ConfiguredApp.idle(20_000) { seen.any { it.action == NavigationAction.MY_LIST } }
        watching.cancel()
        assertEquals(ContentRef.ContentId("northern-storm"), seen.first { it.action == NavigationAction.MY_LIST }.navigation)
        // My list adds the title on the backend.
        ConfiguredApp.idle(20_000) { "northern-storm" in annasList() }
        assertTrue(annasList(), "northern-storm" in annasList())
    }
}
