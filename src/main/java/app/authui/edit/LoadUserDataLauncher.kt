/*
 * Serves as a dialog-result callback that starts a coroutine tied to the fragment's view lifecycle
 * and passes the navigator's error display two lambdas: one that loads user data and one that
 * posts a view refresh.
 */
package app.authui.edit

import androidx.lifecycle.lifecycleScope
import app.dialog2.DialogResult
import kotlinx.coroutines.launch

class LoadUserDataLauncher(private val fragment: EditFragment) : (DialogResult) -> Unit {
  override fun invoke(dialogResult: DialogResult) {
    fragment.viewLifecycleOwner.lifecycleScope.launch {
      fragment.navigator.displayError(
        fragment.requireActivity(),
        { fragment.loadUserData() },
        { fragment.view?.post { fragment.refreshView() } },
        dialogResult,
      )
    }
  }
}
