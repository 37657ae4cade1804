/*
 * Verifies PIN entry against the backend. PinViewModel checks the code through a UserService whose
 * APIs use an HTTP client logged in as the test user. The enter helper waits until loading ends
 * before reading the result. AccountService and ViewingSessionController are proxies that fail on
 * any call, so the check must go through the user service alone.
 */
package app.norvaren

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.feature.AccountService
import app.parental.control.ParentalControlResult
import app.profile.resources.ResourceStringProvider
import java.lang.reflect.Proxy
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.user.UserService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session3.ViewingSessionController
import testing.Backend
import testing.ConfiguredApp
import testing.SumoApis

/** Entering the parental PIN (Anna's is 1234 on the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
class PinViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The login happens lazily, on first use of the client.
     */
    private val client by lazy { Backend.client(Backend.login("anna", "fjord2024")) }

    /**
     * Builds a reflection proxy for the interface T that throws on any method, naming the method.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unexpected call ${method.name}") } as T

    private val pin by lazy {
        val users = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        PinViewModel(ResourceStringProvider(context), users, unused<AccountService>(), null, unused<ViewingSessionController>())
    }

    private fun enter(code: String): ParentalControlResult? {
        pin.verifyPin(code)
        // idle gets 20_000 and a condition that loading is no longer true; the result is then read
        // from the pin state, or null if there is none.
        ConfiguredApp.idle(20_000) { pin.observeLoading().value != true }
        return pin.observePinState().value?.result
    }

    @Test
    fun theRightPinUnlocksAndABlankOrWrongOneDoesNot() {
        // A whitespace-only code yields the same "Wrong PIN code" error shape as a wrong one,
        // while 1234 comes back as ValidPin carrying the code.
        assertEquals(ParentalControlResult.Error("Wrong PIN code"), enter("  "))
        assertTrue(enter("0000") is ParentalControlResult.Error)
        assertEquals(ParentalControlResult.ValidPin("1234"), enter("1234"))
    }
}
