package app.dratavex

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.leanback.app.GuidedStepSupportFragment
import app.component2.ComponentSetting
import app.features.ConfigurableFeature
import app.features.ProviderFeature
import app.features.RouteDefinition
import app.navigation.PopupDestination
import app.parental.NorvaRenFragment
import app.parental.PinEntryFragment
import app.parental.control.ParentalMetadata
import drabera.TvAgeSettingsSelectorFragment
import fragment.navigation.PopupTransaction
import dagger.Lazy
import navigation2.NavigationAction
import navigation2.NavigationEvent
import recommendations2.TvContinueWatchingAfterPlaybackController

class TvContinueWatchingModule(private val tvContinueWatchingAfterPlaybackController: Lazy<TvContinueWatchingAfterPlaybackController>) : ProviderFeature, ConfigurableFeature {
    /**
     * Three popup routes, each keyed by its NavigationAction and tagged with that action's name.
     */
    override val serviceClasses: Set<RouteDefinition> get() = setOf(
        PopupDestination(
            NavigationAction.PARENTAL_CONTROL_ENABLE_SET_PIN, PopupTransaction(
                NavigationAction.PARENTAL_CONTROL_ENABLE_SET_PIN.name,
                PinSetScreenFactory
            )
        ),
        PopupDestination(NavigationAction.PARENTAL_CONTROL, PopupTransaction(NavigationAction.PARENTAL_CONTROL.name, ParentalControlFactory)),
        // The age limit selector is a guided step, added over the screen as leanback adds them.
        PopupDestination(
            NavigationAction.PARENTAL_CONTROL_ENABLE,
            PopupTransaction(NavigationAction.PARENTAL_CONTROL_ENABLE.name, { null }, custom = { GuidedStepSupportFragment.add(it, TvAgeSettingsSelectorFragment()) })
        )
    )

    /**
     * get() runs on every getSettings call, and the set holds whatever it returns then.
     */
    override val settings: Set<ComponentSetting> get() = setOf(tvContinueWatchingAfterPlaybackController.get())

    /**
     * The event is ignored, and each call builds a new fragment.
     */
    object PinSetScreenFactory : (NavigationEvent) -> DialogFragment {
        override fun invoke(event: NavigationEvent): DialogFragment = NorvaRenFragment()
    }

    object ParentalControlFactory : (NavigationEvent) -> DialogFragment {
        override fun invoke(event: NavigationEvent): DialogFragment =
            PinEntryFragment().apply {
                arguments =
                    Bundle().apply {
                        // The fragment receives the event's ParentalMetadata under the "parcel" key;
                        // without one (settings) it shows its settings texts.
                        putParcelable("parcel", event.parcelable as ParentalMetadata?)
                    }
            }
    }
}
