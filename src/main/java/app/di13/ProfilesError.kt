package app.di13

import app.dialog2.DialogResult
import profile3.UserProfile

/**
 * A failure on the profiles screen, with the error dialog to show and, for a profile action, the
 * profile it concerned.
 */
sealed class ProfilesError {
    abstract val errorMessageType: DialogResult

    data class Retry(override val errorMessageType: DialogResult) : ProfilesError()
    data class Select(override val errorMessageType: DialogResult, val profileItem: UserProfile.Profile) : ProfilesError()
    data class Delete(override val errorMessageType: DialogResult, val profileItem: UserProfile.Profile) : ProfilesError()
}
