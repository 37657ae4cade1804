/*
 * Adapts a callback taking text, a touched flag and a submitted flag to the fragment's view model
 * password check, and returns that check's result.
 */
package auth.ui

class PasswordTextHandler(private val fragment: EditPasswordFragment) :
    Function3<String, Boolean, Boolean, Boolean> {

    override fun invoke(
        password: String,
        isTouched: Boolean,
        isSubmitted: Boolean
    ): Boolean {
        return fragment.passwordEditViewModel.validatePassword(password, isTouched, isSubmitted)
    }
}
