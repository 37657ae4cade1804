/*
 * User inputs on the profile edit screen: plain clicks carry no data, selections carry an index or
 * kids flag, and delete confirmation carries a callback that receives a DialogResult.
 */
package app.profile.edit

import app.dialog2.DialogResult

sealed class ProfileEditEvent {
    object ClickBack : ProfileEditEvent()

    object ClickDelete : ProfileEditEvent()

    object ClickSave : ProfileEditEvent()

    data class ClickDeleteConfirmation(val onErrorAction: (DialogResult) -> Unit) : ProfileEditEvent()

    object ClickAvatars : ProfileEditEvent()

    data class SelectionAvatar(val avatarIndex: Int) : ProfileEditEvent()

    data class SelectionKids(val kids: Boolean) : ProfileEditEvent()

    data class SelectionColor(val colorIndex: Int) : ProfileEditEvent()
}
