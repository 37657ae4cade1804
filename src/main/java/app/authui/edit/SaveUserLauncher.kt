/*
 * Uses the same pattern as the user-data launcher, but the lambda handed to the navigator's error
 * display saves the user instead of loading data.
 */
package app.authui.edit

import androidx.lifecycle.lifecycleScope
import app.dialog2.DialogResult
import kotlinx.coroutines.launch

class SaveUserLauncher(private val fragment: EditFragment) : (DialogResult) -> Unit {
  override fun invoke(dialogResult: DialogResult) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      fragment.navigator.displayError(
        fragment.requireActivity(),
        { fragment.saveUser() },
        { fragment.view?.post { fragment.refreshView() } },
        dialogResult,
      )
    }
  }
}
