/*
 * Reports playback being enabled or disabled as a VIDEO_TRIGGER_PLAYBACK event, skipped when no
 * tracker is given, and returns an iterator over its plugin list, taken under the list's lock.
 */
package app.tracking

import analytics2.AnalyticsTracker
import playback2.PlaybackData
import plugin.PluginItem
import plugin.PluginRegistry

class PlaybackListenerHub(private val eventSink: AnalyticsTracker?) : PluginRegistry {

    private val listeners = mutableListOf<PluginItem>()

    override fun setEnabled(playbackData: PlaybackData, enabled: Boolean) {
        eventSink?.trackEvent(VideoEvent.VIDEO_TRIGGER_PLAYBACK, playbackBundle(playbackData, enabled))
    }

    override fun listItems(): Iterator<PluginItem> = synchronized(listeners) { listeners.iterator() }
}
