package app.profiles.edit

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog2.DialogResult
import app.profile.edit.ProfileEditEvent
import kotlinx.coroutines.launch

/**
 * Shows the error of a failed profile delete; retrying from the error asks for the delete again,
 * with a new listener of the same kind.
 */
internal class DeleteConfirmListener(private val fragment: ProfileEditFragment) : (DialogResult) -> Unit {
    override fun invoke(error: DialogResult) {
        // Tied to the view lifecycle, so the error is not shown after the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.errorMessageApi.displayError(
                fragment.activity as FragmentActivity,
                { fragment.viewModel.handleAction(ProfileEditEvent.ClickDeleteConfirmation(DeleteConfirmListener(fragment))) },
                errorMessageType = error
            )
        }
    }
}
