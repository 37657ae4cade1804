/*
 * Edit screen state: Empty, or Edit holding the name, its error text, color, optional avatar,
 * their indices and kids flag.
 */
package profileedit

import profile2.AvatarImage
import no.tv2.android.lib.sdk.session.entities.ProfileColor

sealed class ProfileEditState {
    object Empty : ProfileEditState()
    data class Edit(
        val profileName: String,
        val profileNameError: String,
        val color: ProfileColor,
        val avatar: AvatarImage?,
        val colorIndex: Int,
        val avatarIndex: Int,
        val kidsProfile: Boolean
    ) : ProfileEditState()
}
