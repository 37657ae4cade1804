package app.di13

import androidx.annotation.StringRes

/**
 * What the profiles screen does after a logout: close, or show the failure message.
 */
sealed class ProfilesLogoutState {
    object Dismiss : ProfilesLogoutState()
    data class Show(@StringRes val errorMessageId: Int) : ProfilesLogoutState()
}
