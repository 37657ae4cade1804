/*
 * Checks the Authorization header that AuthCoordinator.validHeader builds from the credentials
 * kept in AuthenticationStorage. With nothing stored it returns null. Fresh credentials give their
 * access token, and a token set with setToken is appended after a tilde. Expired credentials are
 * either renewed through the refresh token or cleared. The repository factory wires AuthRepository
 * to the LoginServer's client, credentials manager and config, while the browser-login and
 * user-state lambdas throw, so any call to them fails the test. Each validHeader call runs inside
 * LoginServer's pumping helper.
 */
package app.di.services

import androidx.test.core.app.ApplicationProvider
import app.repository3.PasswordLoginDependencies
import app.sync2.AuthRepository
import cache.AuthenticationStorage
import com.auth0.android.result.Credentials
import java.util.Date
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.LoginServer
import testing.LoginServer.Companion.pumping

/** The Authorization header every API call of the session carries (AuthCoordinator over the stored Auth0 credentials). */
@RunWith(RobolectricTestRunner::class)
class AuthCoordinatorTest {

    private val login = LoginServer(ApplicationProvider.getApplicationContext())
    private val coordinator = AuthCoordinator(
        AuthenticationStorage(ApplicationProvider.getApplicationContext()),
        {
            // The repository's dependencies are lambdas that read the login server's properties,
            // so credentials saved through login.credentialsManager are the ones the coordinator
            // works with.
            AuthRepository(
                { error("no browser login here") },
                { login.credentials },
                { login.service },
                { PasswordLoginDependencies(login.config, { login.authenticationClient }, { login.credentials }) },
            )
        },
        { error("the user state is not refreshed here") },
        null,
    )

    /** Who the server says the header speaks for. */
    private fun userOf(header: String): String =
        Backend.client(header.removePrefix("Bearer ")).newCall(Request.Builder().url(Backend.url + "user/").build()).execute().use {
            // The JSON "id" of the response is the user the token authenticates; a response
            // without a body throws on the !!.
            JSONObject(it.body!!.string()).getString("id")
        }

    /** anna's tokens as the password grant gives them, stored as if their access token had expired an hour ago. */
    private fun storeExpired(refreshToken: String? = null): Credentials {
        // Password login against the realm or connection from the login server's config; the !!
        // requires the config to set one.
        val fresh = login.authenticationClient.login("anna", "fjord2024", login.config.realmOrConnection!!).execute()
        // The saved copy expires 3,600,000 ms (one hour) before now and may carry a replacement
        // refresh token, which forces validHeader onto its renewal path. The unmodified fresh
        // credentials are returned for comparison.
        login.credentialsManager.saveCredentials(
            Credentials(fresh.idToken, fresh.accessToken, fresh.type, refreshToken ?: fresh.refreshToken, Date(System.currentTimeMillis() - 3_600_000), fresh.scope)
        )
        return fresh
    }

    @Test
    fun carriesTheStoredTokenAndTheChosenProfile() {
        // Before any login the storage holds no credentials, so there is no header.
        assertNull(pumping { coordinator.validHeader() })
        val fresh = login.authenticationClient.login("anna", "fjord2024", login.config.realmOrConnection!!).execute()
        login.credentialsManager.saveCredentials(fresh)

        assertEquals("Bearer ${fresh.accessToken}", pumping { coordinator.validHeader() })
        // setToken("1001-k") changes only the suffix: the header becomes "Bearer <access
        // token>~1001-k" while the access token stays the stored one.
        coordinator.setToken("1001-k")
        assertEquals("Bearer ${fresh.accessToken}~1001-k", pumping { coordinator.validHeader() })
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheRefreshToken() {
        val expired = storeExpired()
        val header = pumping { coordinator.validHeader() }!!
        // The renewed header differs from the expired access token, yet userOf still resolves it
        // to user 1001.
        assertNotEquals("Bearer ${expired.accessToken}", header)
        assertEquals("1001", userOf(header))
    }

    @Test
    fun anExpiredTokenThatCannotBeRenewedSignsTheUserOut() {
        // With "rt-revoked" the renewal fails, so the coordinator returns null and the credentials
        // manager no longer reports valid credentials.
        storeExpired(refreshToken = "rt-revoked")
        assertNull(pumping { coordinator.validHeader() })
        assertFalse(login.credentialsManager.hasValidCredentials())
    }
}
