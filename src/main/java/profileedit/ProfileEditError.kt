package profileedit

import app.dialog2.DialogResult

/**
 * A failure while editing a profile, with the error dialog to show for it.
 */
sealed class ProfileEditError {
    data class Saving(val error: DialogResult) : ProfileEditError()
}
