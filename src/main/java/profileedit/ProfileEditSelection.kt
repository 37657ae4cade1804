/*
 * Describes an edit selection: a color index, avatar index or kids flag, or one of four objects
 * meaning nothing chosen.
 */
package profileedit

sealed class ProfileEditSelection {
    object NoSelection : ProfileEditSelection()
    object NoColorSelection : ProfileEditSelection()
    object NoAvatarSelection : ProfileEditSelection()
    object NoKidsSelection : ProfileEditSelection()
    data class SelectionColor(val colorIndex: Int) : ProfileEditSelection()
    data class SelectionAvatar(val avatarIndex: Int) : ProfileEditSelection()
    data class SelectionKids(val kids: Boolean) : ProfileEditSelection()
}
