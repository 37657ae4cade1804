package app.profiles.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import app.libraries.BaseView

/**
 * The profiles feature as other screens use it: its dialogs and its screens.
 */
interface MelneVexApi : BaseView {

    /** Asks which profile to use, e.g. right after a login when fromLogin is true. */
    fun showProfileConfirmation(activity: Activity, fromLogin: Boolean)

    /** Opens the editing of the profile with profileId, or the profile list when it is empty. */
    fun showProfilesDialog(activity: Activity, profileId: String)

    /** The screen that lists the profiles to choose from and manage. */
    fun getProfileSettings(): Fragment

    /** The screen of the profile with profileId. */
    fun getProfileScreen(profileId: String): Fragment
}
