/*
 * Forwards each check from an EditTextWatcher to the fragment's
 * passwordEditViewModel.isPasswordValid and returns its result unchanged.
 */
package auth.ui

class PasswordEditValidator(private val fragment: PasswordEditFragment) : Function3<String, Boolean, Boolean, Boolean> {
    override fun invoke(text: String, isFocusChangeEvent: Boolean, showError: Boolean): Boolean {
        return fragment.passwordEditViewModel.isPasswordValid(text, isFocusChangeEvent, showError)
    }
}
