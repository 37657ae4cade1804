/*
 * Shows kid-profile popups: two fixed actions, the kids profile confirmation and the web QR
 * dialog, plus any popup destinations that provider features register for the MAIN scope.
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

class KidProfileNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val items: Set<ProviderFeature>
) : PopupNavigation(activity, eventSource) {
    override fun createTransactions(): Map<NavigationAction, PopupTransaction> {
        // Map + keeps the right-hand entry when keys match, so a MAIN-scoped feature destination
        // keyed KID_PROFILE_CONFIRMATION or WEB_QR replaces the fixed one. WEB_QR is the only
        // fixed entry added to the back stack.
        return mapOf(
            NavigationAction.KID_PROFILE_CONFIRMATION to PopupTransaction(NavigationAction.KID_PROFILE_CONFIRMATION.name, ProfilesFragmentFactory),
            NavigationAction.WEB_QR to PopupTransaction(NavigationAction.WEB_QR.name, PlaybackFragmentFactory, addToBackStack = true)
        ) +
            items.map { it.serviceClasses }.flatten()
                .filterIsInstance<PopupDestination>().filter { it.transaction.context == TransactionScope.MAIN }.associate { it.key to it.transaction }
    }
}
