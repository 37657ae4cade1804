/*
 * Closed set of profile requests: Select and Delete name a profile, and every action carries a
 * DialogResult for its error message.
 */
package app.di13

import app.dialog2.DialogResult
import profile3.UserProfile

sealed class ProfileAction {
    abstract val errorMessageType: DialogResult

    data class Select(val profileItem: UserProfile.Profile, override val errorMessageType: DialogResult) :
        ProfileAction()

    data class Delete(val profileItem: UserProfile.Profile, override val errorMessageType: DialogResult) :
        ProfileAction()

    /**
     * Refresh targets no single profile.
     */
    data class Refresh(override val errorMessageType: DialogResult) : ProfileAction()
}
