package app.user

import account.user.UserRefreshUseCase
import account.user.UserSubscriptionUseCase
import androidx.test.core.app.ApplicationProvider
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.ProfileListMapper
import app.di.factories2.UserSettingsMapper
import app.factory3.Clock
import app.feature.AccountService
import app.serialization2.JsonCodec
import app.session.state.ProfileState
import app.ui.compat.ResourceDelegateProvider
import auth.usecases.ProfilesCacheUseCase
import auth.usecases.ProfilesRemoteUseCase
import cache.ProfilesCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.Backend
import testing.SumoApis

/** Switching the active profile of a signed-in session (DefaultProfilesController on the app's session manager). */
@RunWith(RobolectricTestRunner::class)
class DefaultProfilesControllerTest {

    private val graph = AppGraph.get()
    // The account library, made on first lookup, attaches the app's session manager to the holder.
    private val session = graph.getSdkLibraryAccess().findLibrary(AccountService::class.java).let { graph.getSessionStateHolder().sessionManager }
    private val client = Backend.client(Backend.login("anna", "fjord2024"))
    private val dispatchers = graph.getAppCoroutineDispatchers()
    private val store = ProfilesCache(ApplicationProvider.getApplicationContext(), JsonCodec { SumoApis.json })
    private val controller = DefaultProfilesController(
        Clock(),
        ProfilesCacheUseCase(store, dispatchers),
        ProfilesRemoteUseCase(
            ProfilesService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            ProfileListMapper(graph.getSdkLibraryAccess().findLibrary(ResourceDelegateProvider::class.java)),
            store,
            dispatchers,
            Clock(),
        ),
        session,
        CoroutineScope(SupervisorJob() + dispatchers.io),
    )

    private val activeProfile get() = (session.currentSession.profileState as ProfileState.Logged).profileData.activeProfileId

    @Test
    fun aSwitchedProfileBecomesTheSessionsActiveOne() = runBlocking {
        // anna signed in, as the user controller leaves the session, and her profiles loaded.
        val userService = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        val anna = UserRefreshUseCase(userService, UserSettingsMapper(GenderMapper(), CommunicationConsentMapper())).refreshUser().blockingGet()
        session.onUserLoggedIn(anna, UserSubscriptionUseCase.SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE)
        controller.refreshProfiles()
        // A new sign-in of a user with several profiles has none chosen yet.
        assertEquals("", activeProfile)

        controller.selectProfile("1001-k")
        assertEquals("1001-k", activeProfile)
        assertEquals("1001-k", store.preferences.getString("KEY_CURRENT_PROFILE_ID", null))

        // A profile the account has not is refused: the session keeps its profile.
        controller.selectProfile("1002-a")
        assertEquals("1001-k", activeProfile)

        controller.selectProfile("1001-a")
        Unit
    }
}
