/*
 * Closes the login QR popup by dismissing the dialog tagged LOGIN_QR.name, the name
 * LoginFlowNavigator passes when it registers that action.
 */
package tv.navigation

import androidx.fragment.app.FragmentManager
import dialogs.DialogUtils
import navigation2.NavigationAction

object DismissLoginQrAction : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        DialogUtils.dismissDialog(fragmentManager, NavigationAction.LOGIN_QR.name)
    }
}
