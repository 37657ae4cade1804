/*
 * Maps navigation actions to popup transactions. WEB_QR opens the navigation dialog under a tag
 * equal to its name, and features add popups of their own.
 */
package app.navigation.fragments

import androidx.fragment.app.FragmentActivity
import app.features.ServiceFeature
import app.navigation.PopupDestination
import fragment.navigation.PopupNavigation
import fragment.navigation.PopupTransaction
import fragment.navigation.TransactionScope
import navigation2.NavigationAction
import navigation2.NavigationEventSource

class WebQrNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val entries: Set<ServiceFeature>,
) : PopupNavigation(activity, eventSource) {

    /**
     * Only feature popups scoped MAIN are kept, where AppNavigator keeps the ALL ones. Because
     * they are merged last, a feature keyed WEB_QR replaces the built-in entry.
     */
    override fun createTransactions(): Map<NavigationAction, PopupTransaction> {
        return mapOf(
            NavigationAction.WEB_QR to PopupTransaction(
                tag = NavigationAction.WEB_QR.name,
                creator = NavigationFragmentFactory,
            )
        ) + entries
            .flatMap { it.services }
            .filterIsInstance<PopupDestination>()
            .filter { it.transaction.context == TransactionScope.MAIN }
            .associate { it.key to it.transaction }
    }
}
