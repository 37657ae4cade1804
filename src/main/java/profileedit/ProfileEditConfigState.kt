/*
 * Holds the title, accept label, delete visibility, and color and avatar options for editing.
 */
package profileedit

import profile2.AvatarImage
import no.tv2.android.lib.sdk.session.entities.ProfileColor

data class ProfileEditConfigState(
    val title: String,
    val buttonAccept: String,
    val deleteVisible: Boolean,
    val colors: List<ProfileColor>,
    val avatars: List<AvatarImage>
)
