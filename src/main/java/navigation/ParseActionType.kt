package navigation

import no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity

/**
 * The profiles screen's action named in its intent: "select" opens the profile choice, "edit" one
 * profile; anything else is the sync action, which that screen rejects.
 */
fun String.parseActionType(): Int = when (this) {
    "select" -> ProfilesActivity.NAV_TYPE_SELECTION
    "edit" -> ProfilesActivity.NAV_TYPE_VIEW
    else -> ProfilesActivity.NAV_TYPE_SYNC
}
