/*
 * Redirects playback inside a LiveTabsFragment that is already shown, instead of opening a new
 * screen. It acts only when the fragment is a LiveTabsFragment, its visible child is a
 * PhoneLiveFragment and the event requests autoplay; otherwise it does nothing.
 */
package app.navigation.fragments

import androidx.fragment.app.Fragment
import app.di10.LiveTabsFragment
import app.di10.PhoneLiveFragment
import navigation2.NavigationEvent

object SeekToAssetAction :  (NavigationEvent, Fragment) -> Unit {
    override fun invoke( event: NavigationEvent, fragment: Fragment ) {
        val liveTabsFragment = fragment as? LiveTabsFragment
        liveTabsFragment?.let {
            val autoPlay = event.isAutoPlay
            val channelId = event.channelId
            val assetId = event.id

            val visibleTabFragment = it.getVisibleChildFragment() as? PhoneLiveFragment
            if (visibleTabFragment != null && autoPlay) {
                // A channel id of -1 plays the event's asset id directly. Any other id is looked
                // up in channelsWithEpg, and that channel's asset plays, or nothing plays if the
                // list is null or lacks the channel.
                if (channelId != -1L) {
                    val viewModel = visibleTabFragment.viewModel
                    val liveItem = viewModel.channelsWithEpg?.findById(channelId)
                    liveItem?.let { item -> viewModel.playAssetId(item.channel.assetId) }
                } else {
                    val viewModel = visibleTabFragment.viewModel
                    viewModel.playAssetId(assetId)
                }
            }
        }
    }
}
