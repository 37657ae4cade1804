package settings

import app.features.ProviderFeature
import app.features.RouteDefinition
import app.navigation.FragmentDestination
import app.navigation.PopupDestination
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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
    object ParentalConfirmFactory : (NavigationEvent) -> DialogFragment {
        override fun invoke(params: NavigationEvent): DialogFragment {
            return ParentalEnableFragment()
        }
    }

    object SettingsFactory : (NavigationEvent) -> Fragment {
        override fun invoke(params: NavigationEvent): Fragment {
            return SettingsFragment()
        }
    }

    object SubscriptionFactory : (NavigationEvent) -> Fragment {
        override fun invoke(params: NavigationEvent): Fragment {
            return SubscriptionsFragment()
        }
    }

    /**
     * Each transaction tag is its action's enum name, so tag and action stay in step. Parental
     * confirmation opens as a popup, while settings and subscriptions open as fragments.
     */
    override val serviceClasses: Set<RouteDefinition> get() = setOf(
            PopupDestination(NavigationAction.CONFIRM_ENABLE_PARENTAL, PopupTransaction(NavigationAction.CONFIRM_ENABLE_PARENTAL.name, ParentalConfirmFactory)),
            FragmentDestination(NavigationAction.SETTINGS, ViewFragmentTransaction(NavigationAction.SETTINGS.name, SettingsFactory)),
            FragmentDestination(NavigationAction.SUBSCRIPTION, ViewFragmentTransaction(NavigationAction.SUBSCRIPTION.name, SubscriptionFactory))
    )
}
