/*
 * A login flow limited to the error and confirmation popups: only these two actions pass the
 * filter, for fixed entries and feature destinations alike.
 */
package tv.navigation

import androidx.fragment.app.FragmentActivity
import app.features.ProviderFeature
import navigation2.NavigationAction
import navigation2.NavigationEventSource

class RestrictedLoginNavigator(
        activity: FragmentActivity,
        eventSource: NavigationEventSource,
        items: Set<ProviderFeature>
) : LoginFlowNavigator(activity, eventSource, items) {

    /**
     * For example, PHONE_VERIFICATION, LOGIN_QR and LOGIN_QR_DISMISS are dropped, so two fixed
     * entries remain.
     */
    override fun isActionAllowed(action: NavigationAction): Boolean {
        return action == NavigationAction.ERROR || action == NavigationAction.CONFIRMATION
    }
}
