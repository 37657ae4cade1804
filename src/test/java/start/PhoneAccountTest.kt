package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.firebase.FirebaseApp
import app.auth.ui.AuthUIApi
import core.CoreApplication
import navigation2.NavigationAction
import navigation2.NavigationEvent
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.terms.TvTermsActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens
import unnamed.LocaleProvider

/**
 * The account screens for a signed-in user, from the launcher: the terms a user has not accepted open at the TV's
 * start, the phone's account screen saves the user's changes, the password screen changes the password and sends a
 * forgotten password's reset for the user's email.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneAccountTest {

    private val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    /**
     * The terms open at start only where the app has no account page (MainViewModel.userStateChanged, the toggle that
     * also sends the phone's user name to the account page): the TV launcher's. The phone's terms are its settings
     * row and the account page.
     */
    @Test
    fun theTermsOlaHasNotAcceptedOpenAtTheTvStartAndAcceptingRecordsThem() {
        // ola accepted version 1 of the PLAY terms (as the data file has it); the stand-in serves version 2.
        stub("stub/terms/1002", """{"PLAY": 1, "MYGAME": 0}""")
        LoginServer.signIn("ola", "storm2024")
        Screens.start(tv = true, TvMainActivity::class.java, { "See more" in Screens.texts(it.window.decorView) }) {}
        var intent: Intent? = null
        ConfiguredApp.idle(20_000) {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == TvTermsActivity::class.java.name }
            intent != null
        }
        val terms = Robolectric.buildActivity(TvTermsActivity::class.java, intent).setup().get()
        ConfiguredApp.idle(20_000) { Screens.texts(terms.window.decorView).any { text -> text.startsWith("Terms of use, version 2") } }
        Screens.click(terms.window.decorView, "Accept")
        ConfiguredApp.idle(20_000) { terms.isFinishing }
        assertTrue(terms.isFinishing)
        assertFalse(user(Backend.login("ola", "storm2024")).getBoolean("termsUpdateRequired"))
    }

    @Test
    fun theAccountScreenSavesTheUsersNewName() {
        LoginServer.signIn("ola", "storm2024")
        Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // What the settings' account entry publishes (SettingsViewModel's USER_EDIT).
        LocaleProvider.resolveNavigation(app.appDependencies).publishEvent(NavigationEvent(NavigationAction.USER_EDIT, null), false)
        val edit = started(EDIT) { "Ola" in Screens.texts(it.window.decorView) }
        fields(edit.window.decorView).first { it.text.toString() == "Ola" }.setText("Olav")
        Screens.click(edit.window.decorView, "Save")
        val token = Backend.login("ola", "storm2024")
        try {
            ConfiguredApp.idle(20_000) { user(token).getString("firstname") == "Olav" }
            assertEquals("Olav", user(token).getString("firstname"))
        } finally {
            stub("user/", """{"email": "ola@example.test", "firstname": "Ola", "lastname": "Nord", "gender": "MALE",
                "mobileNumber": "+4790000002", "dateOfBirth": "1985-11-20"}""", token, put = true)
        }
    }

    /**
     * The launcher opens the password screen with the app's own intent (AuthUIApi.createAuthIntent): the account
     * screen's button to it stays hidden (UserEditFragment).
     */
    @Test
    fun thePasswordScreenChangesThePassword() {
        val password = openPasswordScreen()
        password.findViewById<EditText>(R.id.authui_password_edit_edit_password_old)!!.setText("storm2024")
        password.findViewById<EditText>(R.id.authui_password_edit_edit_password_new)!!.setText("storm2025")
        password.findViewById<View>(R.id.authui_password_edit_button_save)!!.performClick()
        try {
            ConfiguredApp.idle(20_000) { runCatching { Backend.login("ola", "storm2025") }.isSuccess }
            Backend.login("ola", "storm2025")
        } finally {
            runCatching { stub("user/password/", """{"oldPassword": "storm2025", "newPassword": "storm2024"}""", Backend.login("ola", "storm2025"), put = true) }
        }
    }

    @Test
    fun theForgottenPasswordSendsAResetForTheUsersEmail() {
        val password = openPasswordScreen()
        password.findViewById<View>(R.id.authui_password_edit_forgot_password_button)!!.performClick()
        // The send button is enabled and the progress gone once the user's email has come (a user can't tap it before).
        fun ready() = password.findViewById<View>(R.id.authui_password_forgot_button)?.let { it.isShown && it.isEnabled } == true &&
            password.findViewById<View>(R.id.authui_password_forgot_progressbar)?.visibility == View.GONE
        ConfiguredApp.idle(20_000) { ready() }
        password.findViewById<View>(R.id.authui_password_forgot_button)!!.performClick()
        val reset = """{"kind":"password_reset","email":"ola@example.test"}"""
        ConfiguredApp.idle(20_000) { reset in state() }
        assertTrue(state(), reset in state())
    }

    private fun openPasswordScreen(): Activity {
        LoginServer.signIn("ola", "storm2024")
        val launcher = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        launcher.startActivity(AuthUIApi.createAuthIntent(launcher, AuthUIApi.AuthActivityDestination.EDIT_PASSWORD, false))
        return started(EDIT_PASSWORD) { it.findViewById<View>(R.id.authui_password_edit_button_save)?.isShown == true }
    }

    private fun state(): String = OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/state").build()).execute().use { it.body!!.string() }

    /**
     * The sign-in host that the app asked to start for [destination], started as the system does, once [ready] holds for
     * it (up to 20 s).
     */
    private fun started(destination: Int, ready: (Activity) -> Boolean): Activity {
        var intent: Intent? = null
        ConfiguredApp.idle(20_000) {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getIntExtra(DESTINATION, 0) == destination }
            intent != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ConfiguredApp.idle(20_000) { ready(activity) }
        return activity
    }

    private companion object {
        const val DESTINATION = "no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION"
        const val EDIT = 23008
        const val EDIT_PASSWORD = 23009
    }

    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The user of [token] as the stand-in has it. */
    private fun user(token: String): JSONObject =
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "user/").build())
            .execute().use { JSONObject(it.body!!.string()) }

    /** Sends [json] to the stand-in's [path] (a POST, or a PUT), as [token]'s user when given. */
    private fun stub(path: String, json: String, token: String? = null, put: Boolean = false) {
        val request = Request.Builder().url(Backend.url + path).method(if (put) "PUT" else "POST", json.toRequestBody())
        (token?.let { Backend.client(it) } ?: OkHttpClient()).newCall(request.build()).execute().use { assertEquals(200, it.code) }
    }
}
