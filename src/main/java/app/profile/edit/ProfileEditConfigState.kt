package app.profile.edit

import no.tv2.android.lib.sdk.session.entities.ProfileColor
import profile2.AvatarImage

/**
 * Screen configuration; the two visibility flags decide whether the delete and back controls show.
 */
data class ProfileEditConfigState(
    val title: String,
    val buttonAccept: String,
    val deleteVisible: Boolean,
    val backVisible: Boolean,
    val colors: List<ProfileColor>,
    val avatars: List<AvatarImage>,
    /** The form the phone screen draws on top of the configuration; -1 / null when nothing is picked. */
    val colorPosition: Int = -1,
    val selectedAvatarId: String? = null,
    /** Set only on the update that loads the form, so typing is not overwritten by later updates. */
    val editProfile: ProfileEditAction.Edit? = null,
    val error: String? = null,
    /** True while an existing profile is edited: the kids choice is then fixed. */
    val isProfileModify: Boolean = false
)
