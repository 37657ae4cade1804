/*
 * Builds the popup table for the login flow from five fixed actions (phone verification, error,
 * login QR, its dismissal, confirmation) plus the popup destinations that features register for
 * the ALL scope. Every entry, fixed or from a feature, passes through isActionAllowed, so a
 * subclass narrows the flow by overriding that one method.
 */
package tv.navigation

import androidx.fragment.app.FragmentActivity
import app.features.ProviderFeature
import app.navigation.PopupDestination
import fragment.navigation.PopupNavigation
import fragment.navigation.PopupTransaction
import fragment.navigation.TransactionScope
import navigation2.NavigationAction
import navigation2.NavigationEventSource

open class LoginFlowNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val items: Set<ProviderFeature>
) : PopupNavigation(activity, eventSource) {
    override fun createTransactions(): Map<NavigationAction, PopupTransaction> {
        // LOGIN_QR_DISMISS creates no fragment and runs DismissLoginQrAction instead, while
        // LOGIN_QR takes the no-op updater and is added to the back stack. Feature entries are
        // filtered on their own and then appended, so on a shared key they override the fixed
        // entry.
        return mapOf(
            NavigationAction.PHONE_VERIFICATION to PopupTransaction(NavigationAction.PHONE_VERIFICATION.name, PhoneVerificationFragmentFactory),
            NavigationAction.ERROR to PopupTransaction(NavigationAction.ERROR.name, ErrorFragmentFactory),
            NavigationAction.LOGIN_QR to PopupTransaction(
                NavigationAction.LOGIN_QR.name, LoginQrFragmentFactory, addToBackStack = true, updater = NoOpTransitionListener
            ),
            NavigationAction.LOGIN_QR_DISMISS to PopupTransaction(NavigationAction.LOGIN_QR_DISMISS.name, NullFragmentFactory, custom = DismissLoginQrAction),
            NavigationAction.CONFIRMATION to PopupTransaction(NavigationAction.CONFIRMATION.name, ConfirmationFragmentFactory)
        ).filter { isActionAllowed(it.key) } +
            items.map { it.serviceClasses }.flatten()
                .filterIsInstance<PopupDestination>().filter { it.transaction.context == TransactionScope.ALL }.associate { it.key to it.transaction }
                    .filter { isActionAllowed(it.key) }
    }

    /**
     * Checked once per key; the base allows every action, and RestrictedLoginNavigator narrows it.
     */
    open fun isActionAllowed(action: NavigationAction): Boolean {
        return true
    }
}
