/*
 * Three actions of the profile edit form: discard, save, or Edit, which carries a whole form
 * snapshot with the chosen indices, an optional avatar and the kids flag.
 */
package app.profile.edit

import no.tv2.android.lib.sdk.session.entities.ProfileColor
import profile2.AvatarImage

sealed class ProfileEditAction {
    object Discard : ProfileEditAction()

    object Save : ProfileEditAction()

    data class Edit(
        val profileName: String,
        val profileNameError: String,
        val color: ProfileColor,
        val avatar: AvatarImage?,
        val colorIndex: Int,
        val avatarIndex: Int,
        val kidsProfile: Boolean
    ) : ProfileEditAction()
}
