/*
 * Places fragment screens supplied by features into the scale_frame container. The transaction map
 * is gathered from the FragmentDestination entries of every provider feature, and each shown
 * fragment replaces whatever the frame held.
 */
package tv.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.features.ProviderFeature
import app.navigation.FragmentDestination
import fragment.navigation.BaseFragmentNavigation
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation2.NavigationEventSource
import no.amedia.direktesport.R

class FrameNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val items: Set<ProviderFeature>
) : BaseFragmentNavigation(activity, eventSource, R.id.scale_frame) {

    private val frameId = R.id.scale_frame

    override fun replaceFragment(
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        newFragment: Fragment?,
        tag: String
    ) {
        // Replace rather than add, so the frame holds one fragment at a time; a null newFragment
        // throws here.
        transaction.replace(frameId, newFragment!!, tag)
    }

    /**
     * Merges the serviceClasses of all features into one list and keeps only FragmentDestination
     * items; if two share a key, associate keeps the later one.
     */
    override fun createTransactionFactories(): Map<NavigationAction, ViewFragmentTransaction> {
        return items.map {
            it.serviceClasses
        }.flatten().filterIsInstance<FragmentDestination>().associate { it.key to it.transaction }
    }
}
