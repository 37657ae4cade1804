/*
 * Tests AuthRepository's password login and its device-code login against a local LoginServer and
 * the test backend. The repository reads its credentials, service and password-login dependencies
 * from the server through lambdas. The browser-login lambda throws, so no test may take that path.
 * After each login the stored token is passed to the backend's user endpoint, which shows whose
 * token it is. Repository calls go through pumping.
 */
package app.sync2

import androidx.test.core.app.ApplicationProvider
import app.repository3.PasswordLoginDependencies
import auth.DeviceActivation
import com.auth0.android.authentication.AuthenticationException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.LoginServer
import testing.LoginServer.Companion.pumping

/** Logging in through the app's Auth0Api (AuthRepository): with a password, and with a device code approved elsewhere. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {

    private val login = LoginServer(ApplicationProvider.getApplicationContext())
    private val repository = AuthRepository(
        { error("no browser login here") },
        { login.credentials },
        { login.service },
        { PasswordLoginDependencies(login.config, { login.authenticationClient }, { login.credentials }) },
    )

    /** Who the server says the token belongs to. */
    private fun userOf(token: String): String =
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "user/").build()).execute().use {
            // The user endpoint answers JSON whose id field names the token's owner.
            org.json.JSONObject(it.body!!.string()).getString("id")
        }

    @Test
    fun aPasswordLoginStoresTheUsersToken() {
        // Before any login, nothing is stored.
        assertNull(pumping { repository.getUserInfo() })
        // Here the repository's logout, given a username and password, performs the password
        // login. Afterwards getUserInfo holds a token.
        pumping { repository.logout("anna", "fjord2024") }
        // The stored token belongs to backend user 1001.
        assertEquals("1001", userOf(pumping { repository.getUserInfo() }!!.token))
    }

    @Test
    fun aWrongPasswordIsRefusedAndStoresNothing() {
        val refused = assertThrows(AuthenticationException::class.java) { pumping { repository.logout("anna", "wrong") } }
        // A wrong password is refused with HTTP 403 and code invalid_grant, and no token is kept.
        assertEquals(403, refused.statusCode)
        assertEquals("invalid_grant", refused.getCode())
        assertNull(pumping { repository.getUserInfo() })
    }

    @Test
    fun aDeviceLoginShowsItsCodeAndEndsWhenTheUserApprovesIt() {
        val shown = mutableListOf<DeviceActivation>()
        // The callback receives the activation to show. The login only finishes after the code is
        // approved, which happens inside the callback.
        val token = pumping { repository.createSession("Username-Password-Authentication") { activation ->
            shown += activation
            // The user approves the code on another device while this one polls.
            val form = FormBody.Builder().add("user_code", activation.userCode)
                .add("username", "ola").add("password", "storm2024").build()
            // Posting the code with ola's credentials approves it. The response is closed at once
            // because only the side effect matters.
            OkHttpClient().newCall(Request.Builder().url(activation.verificationUrl).post(form).build()).execute().close()
        } }
        assertEquals(1, shown.size)
        // The complete URL is the login URL plus activate?user_code= and the shown code.
        assertEquals(Backend.loginUrl + "activate?user_code=" + shown[0].userCode, shown[0].completeUrl)
        // The token from the device flow belongs to ola (1002) and is also what the repository
        // stores.
        assertEquals("1002", userOf(token))
        assertEquals(token, pumping { repository.getUserInfo() }!!.token)
    }
}
