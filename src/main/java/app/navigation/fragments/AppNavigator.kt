/*
 * Maps navigation actions to popup transactions. Six actions have fixed creators, each tagged with
 * its action's name, and features add more. The phone verification and logout portal handlers
 * receive this navigator itself, and they reach the activity and auth API through its internal
 * fields.
 */
package app.navigation.fragments

import androidx.fragment.app.FragmentActivity
import app.auth.ui.AuthUIApi as AuthUiApi
import app.features.ServiceFeature
import app.navigation.PopupDestination
import fragment.navigation.PopupNavigation
import fragment.navigation.PopupTransaction
import fragment.navigation.TransactionScope
import navigation2.NavigationAction
import navigation2.NavigationEventSource

class AppNavigator(
    internal val activity: FragmentActivity,
    eventSource: NavigationEventSource,
    internal val authManager: AuthUiApi,
    private val entries: Set<ServiceFeature>,
) : PopupNavigation(activity, eventSource) {

    /**
     * Feature destinations are added last, so one with the same key replaces the built-in entry.
     * Among features, the last destination with a given key wins. Only destinations scoped ALL are
     * kept, while WebQrNavigator keeps the MAIN ones.
     */
    override fun createTransactions(): Map<NavigationAction, PopupTransaction> {
        return mapOf(
            NavigationAction.PHONE_VERIFICATION to PopupTransaction(
                tag = NavigationAction.PHONE_VERIFICATION.name,
                creator = PhoneVerificationHandler(this),
            ),
            NavigationAction.LOGOUT_QR to PopupTransaction(
                tag = NavigationAction.LOGOUT_QR.name,
                creator = LogoutQrFactory
            ),
            NavigationAction.LOGOUT_PORTAL to PopupTransaction(
                tag = NavigationAction.LOGOUT_PORTAL.name,
                creator = LogoutPortalHandler(this)
            ),
            NavigationAction.CONFIRMATION to PopupTransaction(
                tag = NavigationAction.CONFIRMATION.name,
                creator = ConfirmationFragmentFactory
            ),
            NavigationAction.PLAYER_ERROR_REPORT to PopupTransaction(
                tag = NavigationAction.PLAYER_ERROR_REPORT.name,
                creator = PlayerErrorReportFactory
            ),
            NavigationAction.LOGIN_QR to PopupTransaction(
                tag = NavigationAction.LOGIN_QR.name,
                creator = LoginQrFactory,
            ),
        ) + entries
            .flatMap { it.services }
            .filterIsInstance<PopupDestination>()
            .filter { it.transaction.context == TransactionScope.ALL }
            .associate { it.key to it.transaction }
    }
}
