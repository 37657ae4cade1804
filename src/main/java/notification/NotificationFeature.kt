/*
 * Registers four popup routes keyed by notification navigation actions. Three of them build a
 * slides, takeover or overlay fragment from the event's navigation payload, and the fourth removes
 * all three. Each route uses its action's name as the fragment tag, so the dismiss route can find
 * the shown fragments by that same tag. Only the slides route has an updater, which pushes new
 * navigation into a slides fragment that is already showing. Every route runs in the MAIN
 * transaction scope.
 */
package notification

import androidx.fragment.app.FragmentManager
import app.features.RouteDefinition
import app.features.ServiceFeature
import app.navigation.PopupDestination
import app.playback4.SlidesFragment
import app.ui.fragments.NotificationOverlayDialog
import app.ui.injection.NotificationTakeoverDialog
import fragment.navigation.Dismissable
import fragment.navigation.PopupTransaction
import fragment.navigation.TransactionScope
import util.BundleUtils
import navigation2.NavigationAction
import navigation3.NavigationSlides

class NotificationFeature : ServiceFeature {
    /**
     * This is a getter, so a new set of routes is built on every read.
     */
    override val services: Set<RouteDefinition>
        get() = setOf(
            PopupDestination(
                key = NavigationAction.NOTIFICATION_SLIDES,
                transaction = PopupTransaction(
                    tag = NavigationAction.NOTIFICATION_SLIDES.name,
                    creator = { event ->
                        SlidesFragment().apply {
                            // The !! throws if the event carries no navigation, so these routes
                            // expect a navigation payload on every event.
                            arguments = BundleUtils.bundleOf("navigation" to event.navigation!!)
                        }
                    },
                    context = TransactionScope.MAIN,
                    updater = { event, fragment ->
                        (fragment as? SlidesFragment)?.apply {
                            // A null navigation throws here before the type check runs, even
                            // though non-slides navigation is later ignored.
                            val navigation = event.navigation!!
                            if (navigation is NavigationSlides) {
                                // Only NavigationSlides payloads reach the view model; any other
                                // navigation type leaves the showing fragment as it is.
                                viewModel.updateNavigation(navigation)
                            }
                        }
                    }
                )
            ),
            PopupDestination(
                key = NavigationAction.NOTIFICATION_TAKEOVER,
                transaction = PopupTransaction(
                    tag = NavigationAction.NOTIFICATION_TAKEOVER.name,
                    creator = { event ->
                        NotificationTakeoverDialog().apply {
                            arguments = BundleUtils.bundleOf("navigation" to event.navigation!!)
                        }
                    },
                    dismissCurrent = true,
                    context = TransactionScope.MAIN,
                )
            ),
            PopupDestination(
                key = NavigationAction.NOTIFICATION_OVERLAY,
                transaction = PopupTransaction(
                    tag = NavigationAction.NOTIFICATION_OVERLAY.name,
                    creator = { event ->
                        NotificationOverlayDialog().apply {
                            arguments = BundleUtils.bundleOf("navigation" to event.navigation!!)
                        }
                    },
                    dismissCurrent = true,
                    context = TransactionScope.MAIN,
                )
            ),
            PopupDestination(
                key = NavigationAction.NOTIFICATION_DISMISS,
                transaction = PopupTransaction(
                    tag = NavigationAction.NOTIFICATION_DISMISS.name,
                    creator = { null },
                    context = TransactionScope.MAIN,
                    custom = { fragmentManager ->
                        dismissNotification(fragmentManager, NavigationAction.NOTIFICATION_TAKEOVER.name)
                        dismissNotification(fragmentManager, NavigationAction.NOTIFICATION_OVERLAY.name)
                        dismissNotification(fragmentManager, NavigationAction.NOTIFICATION_SLIDES.name)
                    },
                )
            ),
        )

    /**
     * Used by the dismiss route, whose creator returns null and whose custom block calls this once
     * for each of the takeover, overlay and slides tags in turn.
     */
    private fun dismissNotification(fm: FragmentManager, tag: String) {
        // If no fragment holds the tag, nothing happens, so dismissing a notification that is not
        // showing does no harm.
        fm.findFragmentByTag(tag)?.also {
            (it as? Dismissable)?.dismiss()
            // The fragment is removed even when it is not Dismissable. A plain commit schedules
            // the removal instead of running it at once.
            fm.beginTransaction().remove(it).commit()
        }
    }
}
