/*
 * Registers three navigation destinations: each pairs a NavigationAction with a fragment
 * transaction keyed by that action's name.
 */
package app.features2

import app.solnevan.SolneVanFragment
import app.features.RouteDefinition
import app.features.ServiceFeature
import app.navigation.FragmentDestination
import app.settings.SettingsFragment
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import subscription.ui.SubscriptionFragment

class FeatureList : ServiceFeature {

    /**
     * Declared as a getter, so each read builds a new set; each fragment's create() is wrapped in
     * a lambda rather than called here.
     */
    override val services: Set<RouteDefinition> get() {
        return setOf(
                FragmentDestination(NavigationAction.BETA_SIGNUP, ViewFragmentTransaction(NavigationAction.BETA_SIGNUP.name, { SolneVanFragment.create() })),
                FragmentDestination(NavigationAction.SUBSCRIPTION, ViewFragmentTransaction(NavigationAction.SUBSCRIPTION.name, { SubscriptionFragment.create() })),
                FragmentDestination(NavigationAction.SETTINGS, ViewFragmentTransaction(NavigationAction.SETTINGS.name, { SettingsFragment.create() })))
    }
}
