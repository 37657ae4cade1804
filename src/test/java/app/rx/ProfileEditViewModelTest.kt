/*
 * Tests the profile edit view model by feeding it profile data through onProfileDataSuccess and
 * then user events through onUserEvent. Each test reads the result back from the view model's
 * relays and editState. AccountService is a dynamic proxy: it records each save into saved, fails
 * every delete, and rejects any other method. Calls must come in a set order: pendingProfileId,
 * then onProfileDataSuccess, then events. Tests idle the main Looper before checking saves or the
 * error state, so work posted there has run first.
 */
package app.rx

import android.content.Context
import android.graphics.Color
import android.os.Looper
import app.context2.Validators
import app.feature.AccountService
import app.glide.generated.StringFormatter
import core.CoreApplication
import io.reactivex.rxjava3.core.Completable
import java.io.IOException
import java.lang.reflect.Proxy
import no.tv2.android.lib.internal.auth.domain.entities.profiles.AvatarModel
import no.tv2.android.lib.internal.auth.domain.entities.profiles.ProfileModel
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile2.ProfileData
import profileedit.ProfileEditSelection
import profileedit.ProfileEditState

/** Creating and editing a profile (AccountService as a proxy that records the save calls). */
@RunWith(RobolectricTestRunner::class)
class ProfileEditViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val texts = object : StringFormatter {
        // Strings come from the real application resources, so the asserted error text and title
        // are the app's own strings. formatPlural throws if the view model ever asks for a plural.
        override fun formatString(id: Int, vararg args: Any?) = context.getString(id, *args)
        override fun formatPlural(id: Int, count: Int, vararg args: Any?) = error("unused")
    }
    /** Calls of createPurchase (new profile) and createOrder (changed profile), by name with their arguments. */
    private val saved = mutableListOf<Pair<String, List<Any?>>>()
    /** A delete (cancelPurchase) fails, as without a network. */
    private val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountService::class.java)) { _, method, args ->
        if (method.name == "cancelPurchase") return@newProxyInstance Completable.error(IOException("offline"))
        // A method other than the two save calls throws IllegalStateException inside the view
        // model's call, which makes an unexpected account call visible as a failure.
        check(method.name == "createPurchase" || method.name == "createOrder") { "unexpected call ${method.name}" }
        // Arguments are kept in order, so the assertions below compare them by position, for
        // example name first and avatar id last for createPurchase.
        saved += method.name to args.toList()
        // An already completed Completable makes every save succeed once the posted work runs.
        Completable.complete()
    } as AccountService

    /**
     * Each call builds a new view model over the shared proxy. The cast requires the Robolectric
     * application to be a CoreApplication, and its component supplies the analytics controller.
     */
    private fun edit() = ProfileEditViewModel((context as CoreApplication).coreComponent.getAnalyticsController(), texts, Validators(), account)

    private val red = ProfileColor("red", Color.RED, "#ff0000")
    private val blue = ProfileColor("blue", Color.BLUE, "#0000ff")
    /**
     * The order of avatars matters: SelectionAvatar(1) picks "fox", and its id is what gets saved.
     */
    private val avatars = listOf(AvatarModel("owl", "", 0, "https://img/owl.png"), AvatarModel("fox", "", 0, "https://img/fox.png"))

    @Test
    fun aNewProfileNeedsANameTakesTheFirstColourOrAnAvatarAndIsCreated() {
        val edit = edit()
        // An empty profile id and no profiles open the form as a new profile.
        edit.onProfileDataSuccess(ProfileData("", ProfileConfig(avatars, listOf(red, blue), 5), emptyList()))
        assertEquals("New profile", edit.formStateRelay.value!!.title)
        assertFalse(edit.formStateRelay.value!!.deleteVisible)
        // With no profile to copy, the first colour of the config list (red) is preselected.
        assertSame(red, edit.editState.color)

        // With the name still empty, the event only sets the name error on the Edit navigation
        // state and calls neither save method.
        edit.onUserEvent(ProfileEditSelection.NoColorSelection)
        assertEquals("Enter a name for the profile", (edit.navigationRelay.value as ProfileEditState.Edit).profileNameError)
        assertEquals(emptyList<Any>(), saved)

        // The state is replaced directly, standing in for the user typing a name.
        edit.editState = edit.editState.copy(name = "Lina")
        edit.onUserEvent(ProfileEditSelection.SelectionAvatar(1))
        // Picking an avatar clears the colour choice: colorIndex drops to -1 while avatarIndex
        // becomes 1.
        assertEquals(-1 to 1, edit.editState.colorIndex to edit.editState.avatarIndex)
        edit.onUserEvent(ProfileEditSelection.SelectionKids(true))
        edit.onUserEvent(ProfileEditSelection.NoColorSelection)
        shadowOf(Looper.getMainLooper()).idle()
        // The saved arguments are name "Lina", a null colour because an avatar was chosen, kids
        // true, and avatar id "fox".
        assertEquals(listOf("createPurchase" to listOf("Lina", null, true, "fox")), saved)
        // After a successful save, navigation returns to Empty.
        assertSame(ProfileEditState.Empty, edit.navigationRelay.value)
    }

    @Test
    fun editingAKidsProfileKeepsItAKidsProfileAndTheMainProfileCannotBecomeOne() {
        val kids = ProfileModel("k1", "Lina", kidsProfile = true, default = false, color = blue, avatar = null)
        val main = ProfileModel("m1", "Anna", kidsProfile = false, default = true, color = red, avatar = null)
        val profiles = ProfileData("m1", ProfileConfig(avatars, listOf(red, blue), 5), listOf(main, kids))

        // pendingProfileId has to be set before the data arrives, so the form loads profile k1
        // rather than opening a new one.
        val editKids = edit().apply { pendingProfileId = "k1"; onProfileDataSuccess(profiles) }
        // colorIndex is 1 because the profile's colour, blue, is the second entry of the config's
        // colour list.
        assertEquals(true to 1, editKids.editState.kidsProfile to editKids.editState.colorIndex)
        // A non-default profile can be deleted.
        assertTrue(editKids.formStateRelay.value!!.deleteVisible)
        editKids.onUserEvent(ProfileEditSelection.NoColorSelection)
        shadowOf(Looper.getMainLooper()).idle()
        // An existing profile is saved with createOrder: id, name, kids flag, the colour's name
        // "blue", and a null avatar.
        assertEquals(listOf("createOrder" to listOf("k1", "Lina", true, "blue", null)), saved)

        // m1 is both the default profile and the data's first argument. It loads without the kids
        // flag and without delete.
        val editMain = edit().apply { pendingProfileId = "m1"; onProfileDataSuccess(profiles) }
        assertFalse(editMain.editState.kidsProfile)
        assertFalse(editMain.formStateRelay.value!!.deleteVisible)
    }

    @Test
    fun aFailedDeleteStopsTheSpinnerAndReportsTheError() {
        val kids = ProfileModel("k1", "Lina", kidsProfile = true, default = false, color = blue, avatar = null)
        val edit = edit().apply { pendingProfileId = "k1"; onProfileDataSuccess(ProfileData("", ProfileConfig(avatars, listOf(red, blue), 5), listOf(kids))) }
        // Subscribing before the delete captures the error that the failing cancelPurchase
        // produces.
        val errors = edit.errorRelay.test()
        // On a loaded existing profile, NoSelection triggers the delete that the proxy fails with
        // IOException.
        edit.onUserEvent(ProfileEditSelection.NoSelection)
        shadowOf(Looper.getMainLooper()).idle()
        // The spinner must be switched off again even though the delete failed.
        assertFalse(edit.loadingRelay.value!!)
        assertEquals(1, errors.values().size)
    }
}
