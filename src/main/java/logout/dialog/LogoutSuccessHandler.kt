/*
 * Forwards any logout result to the fragment and ignores the Boolean value.
 */
package logout.dialog

class LogoutSuccessHandler(private val fragment: LogoutDialogFragment) : (Boolean) -> Unit {

    override fun invoke(info: Boolean) {
        fragment.onLogoutSuccess()
    }
}
