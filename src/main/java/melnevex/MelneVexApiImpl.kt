package melnevex

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.profiles.edit.ProfileEditFragment
import app.profiles.ui.MelneVexApi
import app.profiles.ui.MelneVexPlugin
import auth.profiles.select.ProfileSelectionFragment
import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity

/**
 * Opens the profiles screens: the profile choice and the editing of one profile, both in
 * [ProfilesActivity].
 */
class MelneVexApiImpl : MelneVexApi {

    override fun showProfileConfirmation(activity: Activity, fromLogin: Boolean) {
        val extras = MelneVexPlugin.component.extras
        // Right after a login, or while the setup is incomplete, a profile must be chosen.
        val blockBack = fromLogin || extras.blockBackNavigation || extras.setupIncomplete
        ProfilesActivity.start(activity, ACTION_SELECT, blockBack)
    }

    override fun showProfilesDialog(activity: Activity, profileId: String) {
        if (profileId.isEmpty()) {
            ProfilesActivity.start(activity, ACTION_SELECT)
        } else {
            ProfilesActivity.start(activity, ACTION_EDIT) {
                it.putExtra(ProfilesActivity.ARG_PROFILE_ID, profileId)
            }
        }
    }

    override fun getProfileSettings(): Fragment = ProfileSelectionFragment()

    override fun getProfileScreen(profileId: String): Fragment =
        ProfileEditFragment().apply { arguments = bundleOf(ARG_PROFILE_ID to profileId) }

    private companion object {
        const val ACTION_SELECT = "select"
        const val ACTION_EDIT = "edit"

        /** The argument ProfileEditFragment reads its profile from. */
        const val ARG_PROFILE_ID = "PROFILE_ID"
    }
}
