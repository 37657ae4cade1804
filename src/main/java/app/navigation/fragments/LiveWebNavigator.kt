/*
 * Resolves navigation actions to fragments shown in the content container. Live playback and the
 * external web page are built in, and features add their own fragment destinations.
 */
package app.navigation.fragments

import androidx.fragment.app.FragmentActivity
import app.features.ServiceFeature
import app.navigation.FragmentDestination
import fragment.navigation.BaseFragmentNavigation
import fragment.navigation.ViewFragmentTransaction
import navigation2.NavigationAction
import navigation2.NavigationEventSource
import no.amedia.direktesport.R

class LiveWebNavigator(
    activity: FragmentActivity,
    eventSource: NavigationEventSource,
    private val entries: Set<ServiceFeature>,
) : BaseFragmentNavigation(activity, eventSource, R.id.fragment_content_container) {

    /**
     * Both targets are built once per navigator and reused for every matching event.
     */
    private val liveTarget = ViewFragmentTransaction(
        NavigationAction.LIVE.name,
        PlayerFragmentFactory,
        SeekToAssetAction
    )
    private val webExternalTarget = ViewFragmentTransaction(
        NavigationAction.WEB_EXTERNAL_FRAGMENT.name,
        WebviewFragmentFactory,
    )

    /**
     * Feature destinations are merged after the built-ins with no scope filter, so a feature keyed
     * LIVE or WEB_EXTERNAL_FRAGMENT replaces the built-in target.
     */
    override fun createTransactionFactories(): Map<NavigationAction, ViewFragmentTransaction> {
        return mapOf(NavigationAction.LIVE to liveTarget, NavigationAction.WEB_EXTERNAL_FRAGMENT to webExternalTarget) + entries
            .flatMap { it.services }
            .filterIsInstance<FragmentDestination>()
            .associate { it.key to it.transaction }
    }
}
