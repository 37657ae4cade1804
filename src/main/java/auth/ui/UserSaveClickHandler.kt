/*
 * Reacts to a dialog result by starting a coroutine that runs the config holder's displayError. It
 * passes one callback that calls userSave and another that posts displayKeyboard to the fragment's
 * view.
 */
package auth.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog2.DialogResult
import kotlinx.coroutines.launch

class UserSaveClickHandler(private val fragment: EditPasswordFragment) :
    Function1<DialogResult, Unit> {

    override fun invoke(result: DialogResult) {
        // The coroutine is tied to the fragment's view lifecycle, so it is cancelled when that
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.configHolder.displayError(
                fragment.activity as FragmentActivity,
                { fragment.userSave() },
                { fragment.view?.post(fragment::displayKeyboard) },
                result
            )
        }
    }
}
