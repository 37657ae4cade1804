package tv.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.features.ProviderFeature
import app.navigation.FragmentDestination
import fragment.navigation.BaseFragmentNavigation
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import no.amedia.direktesport.R

class FrameNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val items: Set<ProviderFeature>
) : BaseFragmentNavigation(activity, eventSource, R.id.scale_frame) {

    /**
     * This must stay equal to the container id passed to the base constructor.
     */
    private val frameId = R.id.scale_frame

    override fun replaceFragment(
        transaction: androidx.fragment.app.a,
        currentFragment: Fragment?,
        newFragment: Fragment,
        tag: String
    ) {
        transaction.h(frameId, newFragment, tag)
    }

    /**
     * This gathers FragmentDestination entries from every feature. When two entries share an
     * action, associate keeps the last one in set iteration order.
     */
    override fun createTransactionFactories(): Map<NavigationAction, (NavigationEvent) -> Fragment> {
        return items.map {
            it.getServiceClasses()
        }.flatten().filterIsInstance<FragmentDestination>().associate { it.action to it.factory }
    }
}
