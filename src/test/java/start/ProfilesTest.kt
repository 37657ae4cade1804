/*
 * Drives the TV profile chooser end to end against the test backend. Each test signs in through
 * Siri and opens the chooser with openChooser. It then acts on the chooser through its views and
 * checks two things: the backend's profile list, read by profile, and the names in the chooser's
 * grid, read by names. edit walks the editor's three steps (name, colour, kids) and returns only
 * when the backend lists the new name and the editor has closed, so the checks after it can read
 * the backend directly. Each test puts the backend's profiles and settings back in a finally
 * block.
 */
package start

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import com.google.firebase.FirebaseApp
import navigation2.NavigationAction
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.profiles.TvProfilesActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Siri.app
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/**
 * Siri's profiles on the TV, from the launcher's profile chooser (NavigationController.profilesChooser, as the user
 * entry opens it): creating a profile and a kids profile, renaming her own profile (it has an avatar) and changing
 * its colour, and the chooser's remember-selection switch.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {

    @After
    fun tearDown() {
        // Sets the in-app message feedback back to seen, undoing the dismissal that Siri.signIn
        // sends before signing in.
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        // Clears Firebase's instances so the next test's app can initialise Firebase again.
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun aProfileAndAKidsProfileAreCreated() {
        Siri.signIn()
        val chooser = openChooser()
        try {
            // colour is a position in the editor's colour list; the assertions below expect
            // position 1 to be stored as green and position 2 as red.
            edit(chooser, "Add profile", "Bjorn", colour = 1, kids = false)
            edit(chooser, "Add profile", "Lita", colour = 2, kids = true)
            val bjorn = profile("Bjorn")!!
            val lita = profile("Lita")!!
            // Pairing the colour name with the kids flag compares both in one assertion, so a
            // failure message shows both values.
            assertEquals("green" to false, bjorn.getJSONObject("color").getString("name") to bjorn.getBoolean("kidsProfile"))
            assertEquals("red" to true, lita.getJSONObject("color").getString("name") to lita.getBoolean("kidsProfile"))
            // The grid refreshes after the backend changes. The wait covers both new names; the
            // assertion also requires the signed-in user's own profile to still be listed.
            ConfiguredApp.idle(20_000) { names(chooser).containsAll(listOf("Bjorn", "Lita")) }
            assertTrue(names(chooser).toString(), names(chooser).containsAll(listOf("Siri", "Bjorn", "Lita")))
        } finally {
            // Each name is looked up again because a failed edit may not have created it; profile
            // then returns null and the DELETE is skipped.
            for (name in listOf("Bjorn", "Lita")) profile(name)?.let { Siri.call("DELETE", "profiles/v3/" + it.getString("id")) }
        }
    }

    @Test
    fun aProfileWithAnAvatarIsRenamedAndGetsAnotherColour() {
        Siri.signIn()
        val chooser = openChooser()
        try {
            // The existing profile's row goes through its edit button, not the add path, so this
            // renames rather than creates.
            edit(chooser, "Siri", "Siri L", colour = 2, kids = false)
            val siri = profile("Siri L")!!
            assertEquals("red", siri.getJSONObject("color").getString("name"))
            // Checks that the avatar id is still on the profile after the name and colour were
            // edited.
            assertEquals("owl", siri.getJSONObject("avatar").getString("id"))
            ConfiguredApp.idle(20_000) { "Siri L" in names(chooser) }
            assertTrue(names(chooser).toString(), "Siri L" in names(chooser))
        } finally {
            // Restores the original name and colour directly on the backend, whether or not the
            // edit succeeded.
            Siri.call("PUT", "profiles/v3/1005-a", """{"name": "Siri", "color": "blue"}""")
        }
    }

    @Test
    fun theRememberSelectionSwitchKeepsItsValueAcrossARestart() {
        Siri.signIn()
        var chooser = openChooser()
        // The local functions look the views up on each call because chooser is reassigned after
        // the restart below.
        fun switch() = chooser.findViewById<Switch>(R.id.switch_remember_selection)!!
        fun click() = chooser.findViewById<View>(R.id.switch_remember_selection_container)!!.performClick()
        // The switch must start off. The click in the finally block and the checks at the end turn
        // it off again.
        assertFalse(switch().isChecked)
        click()
        ConfiguredApp.idle(20_000) { switch().isChecked }
        assertTrue(switch().isChecked)
        try {
            // A restart: the app's graph is built again, and the chooser opens as its route opens it.
            chooser = Screens.start(tv = true, TvProfilesActivity::class.java, { "Siri" in names(it) }) {
                // The action extra is the enum's ordinal, so the activity opens on the chooser
                // route with no login step.
                putExtra("action", NavigationAction.PROFILES_CHOOSER.ordinal)
                putExtra("from_login", false)
            }
            ConfiguredApp.idle(20_000) { switch().isChecked }
            assertTrue(switch().isChecked)
        } finally {
            // Toggles the switch back off even when the restart check fails.
            click()
        }
        // The switch is read from the restarted chooser, so this checks that turning it off also
        // took effect there.
        ConfiguredApp.idle(20_000) { !switch().isChecked }
        assertFalse(switch().isChecked)
    }

    private fun openChooser(): FragmentActivity {
        Siri.launch(tv = true)
        // Opens the chooser through the app's own navigation. Siri.next then builds the activity
        // that this call started.
        LocaleProvider.resolveNavigation(app.appDependencies).profilesChooser()
        return Siri.next().also { chooser -> ConfiguredApp.idle(20_000) { "Siri" in names(chooser) } }
    }

    /** Opens the editor from the chooser's item [item] (its picture, or its edit button), fills the three steps and completes them. */
    private fun edit(chooser: FragmentActivity, item: String, name: String, colour: Int, kids: Boolean) {
        // Takes the first grid row whose name text equals item exactly; first throws when no row
        // matches, which fails the test here.
        val grid = chooser.findViewById<ViewGroup>(R.id.horizontal_grid)!!
        val row = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_profile_name)!!.text.toString() == item }
        val icon = row.findViewById<View>(R.id.layout_profile_icon)!!
        // The add row's editor opens from a click on its icon. A profile's row is focused first,
        // then its edit button is clicked after checking that the button has an image.
        if (item == "Add profile") {
            icon.performClick()
        } else {
            icon.requestFocus()
            row.findViewById<ImageView>(R.id.btn_edit)!!.also { assertNotNull(it.drawable) }.performClick()
        }
        val screen = chooser.window.decorView
        // Each step waits for its own view or heading before acting, because the editor's screens
        // appear asynchronously in the same window.
        ConfiguredApp.idle(20_000) { chooser.findViewById<EditText>(R.id.edit_name)?.isShown == true }
        chooser.findViewById<EditText>(R.id.edit_name)!!.setText(name)
        Screens.click(screen, "Next")
        val colours = chooser.findViewById<HorizontalGridView>(R.id.list_colors)!!
        ConfiguredApp.idle(20_000) { "Choose a colour" in Screens.texts(screen) && colours.childCount > 0 }
        // The colour is set by position rather than by a click; the wait confirms the grid took
        // the selection before Next reads it.
        colours.setSelectedPosition(colour)
        ConfiguredApp.idle(20_000) { colours.selectedPosition == colour }
        Screens.click(screen, "Next")
        ConfiguredApp.idle(20_000) { "Is this a kids profile?" in Screens.texts(screen) }
        Screens.click(screen, if (kids) "Yes" else "No")
        Screens.click(screen, "Done")
        // The edit counts as done only when the backend lists name and the name field has left the
        // chooser, so callers can read the backend right away.
        ConfiguredApp.idle(20_000) { profile(name) != null && chooser.findViewById<EditText>(R.id.edit_name) == null }
    }

    /** The stand-in's profile of siri named [name]. */
    private fun profile(name: String): JSONObject? {
        // Each call fetches the whole list as the signed-in user. The first profile whose name
        // matches exactly is returned, or null when none does.
        val list = Siri.call("GET", "profiles/v3").getJSONArray("profiles")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("name") == name }
    }

    /**
     * Gives an empty list while the grid is not in the layout, so waits can poll it before the
     * chooser has drawn.
     */
    private fun names(chooser: FragmentActivity): List<String> =
        chooser.findViewById<ViewGroup>(R.id.horizontal_grid)?.let { Screens.texts(it) }.orEmpty()
}
