/*
 * Tests VerifySessionUseCase's first check of anna's session against the backend. anna builds the
 * session as the app would hold it: the user refreshed from the server, fallback subscription
 * info, and her server profile list with the active profile overridden. firstCheck runs
 * verification with a 300 interval and takes only the first emitted state, so no interval has to
 * pass. Different tokens and active profiles then give Authenticated, TokenMismatch or Idle.
 */
package auth.usecases

import account.user.UserRefreshUseCase
import account.user.UserSubscriptionUseCase
import app.coroutines.AppCoroutineDispatchers
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.UserSettingsMapper
import app.di.factories2.VerifySessionMapper
import app.user.state.UserProfileState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import app.di.factories2.ProfileListMapper
import app.ui.compat.ResourceDelegateProvider
import testing.AppGraph
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session2.SessionState
import testing.Backend
import testing.SumoApis

/** The running session's check with the server (VerifySessionUseCase): still valid, out of step, or gone. */
@RunWith(RobolectricTestRunner::class)
class VerifySessionUseCaseTest {

    /**
     * The login happens once per test instance and is shared by the state and the check.
     */
    private val annasToken by lazy { Backend.login("anna", "fjord2024") }

    private fun userService(client: OkHttpClient) = UserService(
        { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
        { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
        SumoApis.json,
    )

    /** anna signed in, as the app holds her (user and profiles from the server), with [profileId] as the active profile. */
    private fun anna(profileId: String): UserProfileState.Logged {
        val client = Backend.client(annasToken)
        // Profiles are fetched with the same token as the user, so the state matches what the
        // server holds for anna.
        val profiles = runBlocking { ProfilesService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) }.getProfiles() }
        val resources = AppGraph.get().getSdkLibraryAccess().findLibrary(ResourceDelegateProvider::class.java)
        return UserProfileState.Logged(
            UserRefreshUseCase(userService(client), UserSettingsMapper(GenderMapper(), CommunicationConsentMapper()))
                .refreshUser().blockingGet(),
            UserSubscriptionUseCase.SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE,
            ProfileListMapper(resources).toProfileList(profiles).copy(activeProfileId = profileId),
        )
    }

    private fun firstCheck(token: String, state: UserProfileState.Logged) = runBlocking {
        // The service used for checking can carry a different token from the one used to build the
        // state.
        VerifySessionUseCase(userService(Backend.client(token)), VerifySessionMapper(), AppCoroutineDispatchers())
            .verifyAtGivenIntervalSeconds(300, state).first()
    }

    @Test
    fun aValidSessionIsAuthenticatedWithTheServersNextInterval() {
        // A matching token and active profile give Authenticated, carrying the 300 interval.
        assertEquals(SessionState.Authenticated(300), firstCheck(annasToken, anna("1001-a")))
    }

    @Test
    fun aSessionOutOfStepOrSignedOutOnTheServerSaysSo() {
        // The token speaks for anna's main profile while the app has the kids profile active.
        assertEquals(SessionState.TokenMismatch(300), firstCheck(annasToken, anna("1001-k")))
        // A revoked token ends in Idle.
        assertEquals(SessionState.Idle, firstCheck("revoked-token", anna("1001-a")))
    }
}
