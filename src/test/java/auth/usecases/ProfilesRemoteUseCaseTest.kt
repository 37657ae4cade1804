/*
 * Tests loading anna's profiles from the server into a ProfilesCache. The API is lazy, so the
 * login happens on first use. The use case writes what it loads into the same store the test then
 * reads. loadProfiles runs one remote call through GetProfilesContinuation and insists on a
 * Success result.
 */
package auth.usecases

import androidx.test.core.app.ApplicationProvider
import app.di.factories2.ProfileListMapper
import app.factory3.Clock
import app.serialization2.JsonCodec
import app.ui.compat.ResourceDelegateProvider
import cache.ProfilesCache
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.Backend
import testing.SumoApis

/** Loading the account's profiles into the profile cache (switching: app/user/DefaultProfilesControllerTest). */
@RunWith(RobolectricTestRunner::class)
class ProfilesRemoteUseCaseTest {

    private val graph = AppGraph.get()
    private val store = ProfilesCache(ApplicationProvider.getApplicationContext(), JsonCodec { SumoApis.json })
    /**
     * Logging in is deferred until the use case first needs the API.
     */
    private val api by lazy { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, Backend.client(Backend.login("anna", "fjord2024"))) }
    private val useCase = ProfilesRemoteUseCase(
        ProfilesService { api },
        ProfileListMapper(graph.getSdkLibraryAccess().findLibrary(ResourceDelegateProvider::class.java)),
        store,
        graph.getAppCoroutineDispatchers(),
        Clock(),
    )

    /**
     * Reads the raw stored current-profile id, or null when none was ever written.
     */
    private val currentProfileId get() = store.preferences.getString("KEY_CURRENT_PROFILE_ID", null)

    private fun loadProfiles() = runBlocking {
        // Any other result fails the cast, so a remote failure shows up as a ClassCastException.
        useCase.runRemoteCatching(GetProfilesContinuation(useCase)) as ProfilesRemoteUseCase.RemoteResult.Success
    }

    @Test
    fun loadsTheAccountsProfilesIntoTheProfileCache() = runBlocking {
        val loaded = loadProfiles()
        // A new sign-in of a user with several profiles has none chosen yet.
        assertEquals(null, loaded.profileData.activeProfile)
        // Both profiles are cached, in the order the server returns them.
        assertEquals(listOf("1001-a", "1001-k"), store.profiles!!.map { it.id })
        // An empty string, not null, is stored when no profile is chosen yet.
        assertEquals("", currentProfileId)
        // The cached config reads back (its avatars are the mapped AvatarModels).
        assertEquals(loaded.profileData.config, store.profileConfig)
    }
}
