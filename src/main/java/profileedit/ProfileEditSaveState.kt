/*
 * Save state whose single case, Saving, carries a DialogResult.
 */
package profileedit

import app.dialog2.DialogResult

sealed class ProfileEditSaveState {
    data class Saving(val error: DialogResult) : ProfileEditSaveState()
}
