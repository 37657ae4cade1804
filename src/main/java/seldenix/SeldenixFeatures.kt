/*
 * Registers three popup routes, one each for the seldenix, multistream and seldenix-dismiss
 * navigation actions, each tagged with its action's name. The first two factories build TV
 * fragments and pass them the event's navigation under the "navigation" key. The dismiss route
 * builds no fragment and instead relies on a custom handler that closes the seldenix popup by its
 * tag.
 */
package seldenix

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.features.ProviderFeature
import app.features.RouteDefinition
import app.injection.player.TvMultistreamFragment
import app.injection.player.TvSeldenixFragment
import app.navigation.PopupDestination
import fragment.navigation.PopupTransaction
import navigation2.NavigationAction
import navigation2.NavigationEvent
import popup.PopupUtils
import util.BundleUtils

class SeldenixFeatures : ProviderFeature {
    /**
     * This is a getter, so each read builds a new set of destinations.
     */
    override val serviceClasses: Set<RouteDefinition>
        get() = setOf(
            PopupDestination(
                NavigationAction.SELDENIX,
                PopupTransaction(
                    NavigationAction.SELDENIX.name,
                    SeldenixScreenFactory
                )
            ),
            PopupDestination(
                NavigationAction.MULTISTREAM_SOLUTION,
                PopupTransaction(
                    NavigationAction.MULTISTREAM_SOLUTION.name,
                    MultistreamScreenFactory
                )
            ),
            PopupDestination(
                NavigationAction.SELDENIX_DISMISS,
                PopupTransaction(
                    NavigationAction.SELDENIX_DISMISS.name,
                    DismissScreenFactory,
                    custom = DismissHandler
                )
            ),
        )


    object SeldenixScreenFactory : Function1<NavigationEvent, DialogFragment> {
        override fun invoke(event: NavigationEvent): DialogFragment {
            // The !! throws NullPointerException when the event has no navigation, so this action
            // must be dispatched with one.
            val navigation = event.navigation!!

            val fragment = TvSeldenixFragment()
            // The bundle is sized for its single entry.
            fragment.arguments = Bundle(1).apply {
                putParcelable("navigation", navigation)
            }
            return fragment
        }
    }

    object MultistreamScreenFactory : Function1<NavigationEvent, DialogFragment> {
        override fun invoke(event: NavigationEvent): DialogFragment {
            // The same rule applies here: a missing navigation throws before any fragment is
            // created.
            val navigation = event.navigation!!

            return TvMultistreamFragment().apply {
                arguments =
                        BundleUtils.bundleOf("navigation" to navigation)
            }
        }
    }

    object DismissScreenFactory : Function1<NavigationEvent, DialogFragment?> {
        /**
         * No fragment is built for this action; closing is left to DismissHandler, passed as the
         * custom argument.
         */
        override fun invoke(event: NavigationEvent): DialogFragment? = null
    }

    object DismissHandler : Function1<FragmentManager, Unit> {
        override fun invoke(fm: FragmentManager) {
            // Closes the seldenix popup by the tag given to its PopupTransaction,
            // NavigationAction.SELDENIX.name.
            PopupUtils.dismissByTag(
                fm,
                NavigationAction.SELDENIX.name
            )
        }
    }
}
