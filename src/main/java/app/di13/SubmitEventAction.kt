/*
 * Sends NoColorSelection, the step-forward event, to the fragment's view model.
 */
package app.di13

import profileedit.ProfileEditSelection

internal class SubmitEventAction(val fragment: TvProfileEditFragment) : () -> Unit {
	override fun invoke() {
		fragment.viewModel.onUserEvent(ProfileEditSelection.NoColorSelection)
	}
}
