package settings

import app.features.ProviderFeature
import app.features.RouteDefinition
import app.navigation.FragmentDestination
import app.navigation.PopupDestination
import app.di4.SubscriptionsFragment
import app.tv.settings.SettingsFragment
import fragment.navigation.PopupTransaction
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation2.NavigationEvent
import parental.ParentalEnableFragment

class SettingsFeatureRegistry : ProviderFeature {
    /**
     * These factories ignore the navigation event and build a new fragment on every call.
     */
    object ParentalConfirmFactory : (NavigationEvent) -> Any {
        override fun invoke(params: NavigationEvent): Any {
            return ParentalEnableFragment()
        }
    }

    object SettingsFactory : (NavigationEvent) -> Any {
        override fun invoke(params: NavigationEvent): Any {
            return SettingsFragment()
        }
    }

    object SubscriptionFactory : (NavigationEvent) -> Any {
        override fun invoke(params: NavigationEvent): Any {
            return SubscriptionsFragment()
        }
    }

    /**
     * Each transaction tag is its action's enum name, so tag and action stay in step. Parental
     * confirmation opens as a popup, while settings and subscriptions open as fragments.
     */
    override fun getServiceClasses(): Set<RouteDefinition> = setOf(
            PopupDestination(NavigationAction.CONFIRM_ENABLE_PARENTAL, PopupTransaction(NavigationAction.CONFIRM_ENABLE_PARENTAL.name, ParentalConfirmFactory)),
            FragmentDestination(NavigationAction.SETTINGS, ViewFragmentTransaction(NavigationAction.SETTINGS.name, SettingsFactory)),
            FragmentDestination(NavigationAction.SUBSCRIPTION, ViewFragmentTransaction(NavigationAction.SUBSCRIPTION.name, SubscriptionFactory))
    )
}
