/*
 * Forwards every timeline query to the wrapped timeline except window lookups, where the window is
 * filled by the wrapped timeline first and its media item then replaced with the owning source's
 * item.
 */
package dai

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ForwardingTimeline

class DaiTimeline(
    timeline: Timeline,
    private val mediaSource: DaiMediaSource,
) : ForwardingTimeline(timeline) {
    override fun getWindow(
        windowIndex: Int,
        window: Timeline.Window,
        defaultPositionProjectionUs: Long,
    ): Timeline.Window {
        super.getWindow(windowIndex, window, defaultPositionProjectionUs)
        window.mediaItem = mediaSource.getMediaItem()
        return window
    }
}
