package settings

import app.features.ProviderFeature
import app.features.RouteDefinition
import app.navigation.FragmentDestination
import app.navigation.PopupDestination
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.di4.SubscriptionsFragment
import app.navigation.fragments.LogoutQrFactory
import app.tv.settings.SettingsFragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import fragment.navigation.PopupTransaction
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation2.NavigationEvent
import parental.ParentalEnableFragment
import player.settings2.TvPlayerSettingsSelectorFragment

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
     * The default streaming quality is chosen in the player's selector, opened on its quality list
     * over the settings (a guided step adds itself and its back stack entry).
     */
    object ChooseQualityAction : (FragmentManager) -> Unit {
        override fun invoke(fragmentManager: FragmentManager) {
            GuidedStepSupportFragment.add(
                fragmentManager,
                TvPlayerSettingsSelectorFragment.newInstance(emptyList(), null, TvPlayerSettingsSelectorFragment.SELECT_QUALITY),
            )
        }
    }

    /**
     * Each transaction tag is its action's enum name, so tag and action stay in step. Parental
     * confirmation, the quality picker and the log-out dialog open as popups, while settings and
     * subscriptions open as fragments.
     */
    override val serviceClasses: Set<RouteDefinition> get() = setOf(
            PopupDestination(NavigationAction.CONFIRM_ENABLE_PARENTAL, PopupTransaction(NavigationAction.CONFIRM_ENABLE_PARENTAL.name, ParentalConfirmFactory)),
            PopupDestination(NavigationAction.CHOOSE_QUALITY, PopupTransaction(NavigationAction.CHOOSE_QUALITY.name, { null }, custom = ChooseQualityAction)),
            PopupDestination(NavigationAction.LOGOUT_QR, PopupTransaction(NavigationAction.LOGOUT_QR.name, LogoutQrFactory)),
            FragmentDestination(NavigationAction.SETTINGS, ViewFragmentTransaction(NavigationAction.SETTINGS.name, SettingsFactory)),
            FragmentDestination(NavigationAction.SUBSCRIPTION, ViewFragmentTransaction(NavigationAction.SUBSCRIPTION.name, SubscriptionFactory))
    )
}
