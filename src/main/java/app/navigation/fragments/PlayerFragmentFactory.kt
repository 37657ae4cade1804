/*
 * Builds a LiveTabsFragment for a navigation event. The event's asset id, channel id and autoplay
 * flag go into its arguments under fixed string keys that the fragment must read back.
 */
package app.navigation.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di10.LiveTabsFragment
import navigation2.NavigationEvent

object PlayerFragmentFactory : (NavigationEvent) -> Fragment {
    override fun invoke(event: NavigationEvent): Fragment {
        val fragment = LiveTabsFragment()

        val args = Bundle().apply {
            putLong("asset_id", event.id)
            putLong("channel_id", event.channelId)
            putBoolean("autoplay", event.isAutoPlay)
        }

        fragment.arguments = args
        return fragment
    }
}
