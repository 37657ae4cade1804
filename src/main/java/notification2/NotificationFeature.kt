/*
 * Registers four popup routes for notification navigation actions. Three of them build a fragment
 * from the event's navigation payload and store it under the "navigation" argument key. The fourth
 * builds nothing and instead removes the takeover and slides fragments. Each route uses its
 * action's name as the fragment tag, which is how dismissNotification later finds those fragments;
 * the dismiss route reuses the takeover tag. The slides route also has an updater that passes new
 * navigation to an existing SlidesFragment's view model. Overlay and takeover set dismissCurrent,
 * and all routes run in the main transaction scope.
 */
package notification2

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.features.ProviderFeature
import app.features.RouteDefinition
import app.di.chained.SlidesViewModel
import app.navigation.PopupDestination
import app.notification2.NotificationTakeoverFragment
import app.player4.NotificationOverlayFragment
import fragment.navigation.Dismissable
import fragment.navigation.TransactionScope
import fragment.navigation.PopupTransaction
import navigation2.NavigationAction.NOTIFICATION_DISMISS
import navigation2.NavigationAction.NOTIFICATION_OVERLAY
import navigation2.NavigationAction.NOTIFICATION_SLIDES
import navigation2.NavigationAction.NOTIFICATION_TAKEOVER
import navigation3.NavigationSlides
import tv.slides.SlidesFragment

class NotificationFeature: ProviderFeature {

    // Dismisses the fragment with the given tag (if any) and removes it from the manager.
    private fun dismissNotification(fragmentManager: FragmentManager, tag: String) {
        // A missing tag makes this a no-op, so dismissing twice, or before anything was shown,
        // does nothing.
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            (fragment as? Dismissable)?.dismiss()
            // Removal runs even for fragments that are not Dismissable. The state-loss-tolerant
            // commit lets this run after the host has saved its instance state.
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * This is a getter, so every read builds a new set of route objects; nothing is cached.
     */
    override val serviceClasses: Set<RouteDefinition> get() {
        return setOf(
            PopupDestination(
                key = NOTIFICATION_SLIDES,
                transaction = PopupTransaction(
                    tag = NOTIFICATION_SLIDES.name,
                    creator = { event ->
                        val navigation = event.navigation!!
                        SlidesFragment().apply {
                            // The `!!` throws if the event carries no navigation, and the other
                            // creators behave the same way.
                            arguments = bundleOf("navigation" to navigation)
                        }
                    },
                    context = TransactionScope.MAIN,
                    updater = { event, fragment: Fragment ->
                        (fragment as? SlidesFragment)?.let { fragment ->
                            val nav = event.navigation!!
                            // Navigation that is not NavigationSlides is ignored, and the fragment
                            // is left unchanged.
                            if (nav is NavigationSlides) {
                                val viewModel = fragment.viewModel
                                viewModel.updateNavigation(nav)
                            }
                        }

                    }
                )
            ),
            PopupDestination(
                key = NOTIFICATION_OVERLAY,
                transaction = PopupTransaction(
                    tag = NOTIFICATION_OVERLAY.name,
                    creator = { event ->
                        val navigation = event.navigation!!
                        NotificationOverlayFragment().apply {
                            arguments = bundleOf("navigation" to navigation)
                        }
                    },
                    dismissCurrent = true,
                    context = TransactionScope.MAIN
                )
            ),
            PopupDestination(
                key = NOTIFICATION_TAKEOVER,
                transaction = PopupTransaction(
                    tag = NOTIFICATION_TAKEOVER.name,
                    creator = { event ->
                        val navigation = event.navigation!!
                        NotificationTakeoverFragment().apply {
                            arguments = bundleOf("navigation" to navigation)
                        }
                    },
                    dismissCurrent = true,
                    context = TransactionScope.MAIN
                )
            ),
            PopupDestination(
                key = NOTIFICATION_DISMISS,
                transaction = PopupTransaction(
                    tag = NOTIFICATION_TAKEOVER.name,
                    creator = { null },
                    context = TransactionScope.MAIN,
                    custom = { fragmentManager ->
                        dismissNotification(fragmentManager, NOTIFICATION_TAKEOVER.name)
                        dismissNotification(fragmentManager, NOTIFICATION_SLIDES.name)
                    }
                ),
            )
        )
    }
}
