/*
 * Checks TvCastLaunchValidator.validateCastRequestAsync, which decides whether a TV accepts a cast
 * launch whose data is JSON. The TV's user comes from a proxy AccountService that answers only
 * getTermsConfig with a given UserProfileState. An accepted request writes its profileId into the
 * SilentLoginStore. A matching user id is accepted, while another user, a logged-out TV or null
 * data is refused.
 */
package app.cast6

import app.controllers.SilentLoginStore
import app.feature.AccountService
import app.serialization2.JsonCodec
import app.user.state.UserProfileState
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import no.tv2.android.lib.sdk.session.entities.UserGender
import no.tv2.android.lib.sdk.session.entities.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import profile2.ProfileData

/** A TV accepts a cast session only from a sender signed in as the TV's own user. */
class TvCastLaunchValidatorTest {

    private fun validator(tvUser: UserProfileState, store: SilentLoginStore): TvCastLaunchValidator {
        // The proxy returns tvUser for getTermsConfig, and any other call fails the check.
        val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountService::class.java)) { _, method, _ ->
            check(method.name == "getTermsConfig") { "unexpected call ${method.name}" }
            tvUser
        } as AccountService
        // The JSON codec uses the default Json, and work runs in a scope on Dispatchers.Default.
        return TvCastLaunchValidator(account, JsonCodec { Json }, store, CoroutineScope(Dispatchers.Default))
    }

    /**
     * Anna's user id "1001" is the one the sender data must carry.
     */
    private val anna = UserProfileState.Logged(
        UserInfo("1001", "anna@example.test", "Anna", "Berg", "", isMobileConfirmed = true, isEmailConfirmed = true,
            dateOfBirth = null, gender = UserGender.FEMALE, targetingId = "t"),
        null,
        ProfileData("p1", ProfileConfig(emptyList(), emptyList(), 5), emptyList()),
    )

    /**
     * runBlocking awaits the Deferred. A fresh store is the default when the test does not inspect
     * it.
     */
    private fun accepts(tvUser: UserProfileState, data: String?, store: SilentLoginStore = SilentLoginStore()) =
        runBlocking { validator(tvUser, store).validateCastRequestAsync(data).await() }

    @Test
    fun onlyTheSameUserMayCastAndTheirProfileIsTakenOver() {
        val store = SilentLoginStore()
        assertTrue(accepts(anna, """{"userId": "1001", "profileId": "kids"}""", store))
        // The sender's profile "kids" is taken over even though the TV user's profile is "p1".
        assertEquals("kids", store.mutableUsername.value)

        val other = SilentLoginStore()
        assertFalse(accepts(anna, """{"userId": "1002", "profileId": "p9"}""", other))
        // A refused request leaves the username at its initial "".
        assertEquals("", other.mutableUsername.value)
        assertFalse(accepts(UserProfileState.LoggedOut, """{"userId": "1001", "profileId": "p1"}"""))
        assertFalse(accepts(anna, null))
    }
}
