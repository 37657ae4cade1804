/*
 * Tests the terms use case against the test backend, first for ola, who has an update pending, and
 * then with an expired token. UserService is built over a client that carries the given token. The
 * use case combines that service with the graph's account library and dispatchers. Refreshing the
 * user before and after acceptance shows that the server-side flag was cleared.
 */
package auth.terms2

import account.user.UserRefreshUseCase
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.UserSettingsMapper
import app.feature.AccountService
import app.user.state.TermsType
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.user.UserService
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.AppGraph
import testing.Backend
import testing.SumoApis

/** Reading and accepting the terms of use (UserAcceptTermsUseCase), as the terms screen does. */
@RunWith(RobolectricTestRunner::class)
class UserAcceptTermsUseCaseTest {

    private val graph = AppGraph.get()

    private fun userService(client: OkHttpClient) = UserService(
        { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
        { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
        SumoApis.json,
    )

    /**
     * A new use case is built per call; they share state only through the server.
     */
    private fun useCase(service: UserService) =
        UserAcceptTermsUseCase(graph.getSdkLibraryAccess().findLibrary(AccountService::class.java), service, graph.getAppCoroutineDispatchers())

    @Test
    fun acceptingTheCurrentTermsClearsTheUsersPendingUpdate() = runBlocking {
        val ola = userService(Backend.client(Backend.login("ola", "storm2024")))
        val user = UserRefreshUseCase(ola, UserSettingsMapper(GenderMapper(), CommunicationConsentMapper()))
        // Before accepting, ola's user data says a terms update is required.
        assertTrue(user.refreshUser().blockingGet().termsUpdateRequired)

        // The current Play terms are version 2.
        val terms = useCase(ola).getTerms(TermsType.Play)
        assertEquals(2, terms.version)
        assertTrue(terms.text.startsWith("Terms of use"))

        assertTrue(useCase(ola).acceptTerms(TermsType.Play).isSuccess)
        // A fresh refresh shows the change was stored on the server, not only in the returned
        // result.
        assertFalse(user.refreshUser().blockingGet().termsUpdateRequired)
    }

    @Test
    fun aRefusedAcceptanceIsAFailedResultNotAThrow() = runBlocking {
        val result = useCase(userService(Backend.client("expired-token"))).acceptTerms(TermsType.MyGame)
        // The 401 arrives as an HttpException inside the failed result and is not thrown.
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
    }
}
