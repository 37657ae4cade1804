/*
 * Feeds a logged-in session with three profiles straight to ProfilesCollector. It checks the list
 * that the collector leaves in ProfilesViewModel: a NewProfile entry first, then each profile in
 * the session's order with its selected, kids and deletable flags. The view model's other
 * collaborators are proxies that fail on any call, so the test also shows that building the list
 * touches none of them.
 */
package viewmodel3

import android.graphics.Color
import app.feature.AccountService
import app.profiles.ui.MelneVexPreferences
import app.session.state.ProfileState
import app.session.state.SessionState
import events.EventApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.internal.auth.domain.entities.profiles.ProfileModel
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo
import no.tv2.android.lib.sdk.session.entities.UserGender
import no.tv2.android.lib.sdk.session.entities.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile2.MonetizationType
import profile2.ProfileData
import profile3.UserProfile
import profiles.ProfilesApi
import session3.ViewingSessionController

/** The phone's profile chooser list, built from the session's profiles. */
@RunWith(RobolectricTestRunner::class)
class ProfilesCollectorTest {

    /**
     * Every interface method of the proxy throws and names the method. An unexpected call to a
     * dependency therefore fails the test with a message that says which call it was.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("unexpected call ${method.name}") } as T

    @Test
    fun theListMarksTheActiveAndKidsProfilesKeepsTheMainOneAndOffersANewOneBelowTheLimit() {
        val blue = ProfileColor("blue", Color.BLUE, "#0000ff")
        val profiles = listOf(
            ProfileModel("m1", "Anna", kidsProfile = false, default = true, color = blue, avatar = null),
            ProfileModel("a2", "Per", kidsProfile = false, default = false, color = blue, avatar = null),
            ProfileModel("k3", "Lina", kidsProfile = true, default = false, color = blue, avatar = null),
        )
        val session = SessionState.LoggedIn(
            UserInfo("1001", "anna@example.test", "Anna", "Berg", "", isMobileConfirmed = true, isEmailConfirmed = true,
                dateOfBirth = null, gender = UserGender.FEMALE, targetingId = "t"),
            SubscriptionInfo(MonetizationType.SVOD, "", null, 0, emptyList(), emptyList()),
            ProfileState.Logged(ProfileData("a2", ProfileConfig(emptyList(), listOf(blue), 5), profiles), false, 0),
            false,
        )
        val chooser = ProfilesViewModel(unused<ViewingSessionController>(), unused<ProfilesApi>(), EventApi(), null,
            unused<AccountService>(), unused<MelneVexPreferences>())
        runBlocking { ProfilesCollector(chooser).a(session) }

        // The list is read right after runBlocking returns, with no looper run in between, so it
        // must already be set by then.
        val list = chooser.profilesLive.value!!
        assertEquals(UserProfile.NewProfile, list.first())
        // Per is selected because the session's active profile id is a2. Anna, the default
        // profile, is the only one that is not deletable. Lina is the kids profile.
        assertEquals(
            listOf(listOf("Anna", false, false, false), listOf("Per", true, false, true), listOf("Lina", false, true, true)),
            list.drop(1).map { (it as UserProfile.Profile).run { listOf(name, selected, kidsProfile, deletable) } },
        )
    }
}
