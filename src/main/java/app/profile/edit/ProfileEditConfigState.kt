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
    val avatars: List<AvatarImage>
)
