/*
 * Handles a failed save or delete: passes the throwable to logger.e, turns loading off, then emits
 * a Saving state carrying ErrorMapper's dialog result.
 */
package app.rx

import profileedit.ProfileEditSaveState
import app.errors.ErrorMapper

class ProfileLoadErrorHandler(
    private val viewModel: ProfileEditViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val logger = l40.a_2.a
        logger.n("ProfileEditViewModel")
        logger.e(throwable)
        viewModel.run {
            notifyLoading(false)
            errorRelay.accept(ProfileEditSaveState.Saving(ErrorMapper.toDialogResult(throwable)))
        }
    }
}
