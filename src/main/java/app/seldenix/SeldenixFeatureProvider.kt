package app.seldenix

import app.features.RouteDefinition
import app.features.ServiceFeature
import app.navigation.PopupDestination
import bundle.BundleUtils
import fragment.navigation.PopupTransaction
import popup.PopupUtils as FragmentManagerUtils
import navigation2.NavigationAction
import phone.multistream.MultistreamFragment
import phone.multistream.PhoneSeldenixFragment

class SeldenixFeatureProvider : ServiceFeature {

    override val services: Set<RouteDefinition>
        get() {
            // A new set is built on every read of services. Dismiss creates no fragment: it closes
            // by tag the popup that the SELDENIX entry registers under NavigationAction.SELDENIX.name,
            // so both must keep using that name.
            return setOf(
                PopupDestination(
                    NavigationAction.SELDENIX,
                    PopupTransaction(
                        NavigationAction.SELDENIX.name,
                        { event ->
                            val fragment = PhoneSeldenixFragment()
                            // A null event.navigation throws NullPointerException when this popup
                            // is built.
                            fragment.arguments =
                                BundleUtils.bundleOf(Pair("navigation", event.navigation!!))
                            fragment
                        }
                    )
                ),
                PopupDestination(
                    NavigationAction.MULTISTREAM_SOLUTION,
                    PopupTransaction(
                        NavigationAction.MULTISTREAM_SOLUTION.name,
                        { event ->
                            val fragment = MultistreamFragment()
                            // Same rule as the seldenix popup: navigation must be non-null.
                            fragment.arguments =
                                BundleUtils.bundleOf(Pair("navigation", event.navigation!!))
                            fragment
                        }
                    )
                ),
                PopupDestination(
                    NavigationAction.SELDENIX_DISMISS,
                    PopupTransaction(
                        NavigationAction.SELDENIX_DISMISS.name,
                        { null },
                        custom = {
                            FragmentManagerUtils.dismissByTag(it, NavigationAction.SELDENIX.name)
                        }
                    )
                )
            )
        }

}
