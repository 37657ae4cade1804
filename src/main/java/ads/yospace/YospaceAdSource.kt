/*
 * Exposes a tracker's content id and linear ad breaks to the playback layer. On seek it shifts the
 * target past the ad breaks that precede it, so ads already passed stop counting as pending. It
 * shuts the tracker down at most once.
 */
package ads.yospace

import ads.session.AdBreakInfo
import ads.vast.AdBreak
import ads.vast.AdTracker
import ads.vast.VmapPlaybackTracker
import ads.session.AdInfo
import ads.session.DaiAssetSession
import app.playback.PlaybackEventSource
import java.util.concurrent.atomic.AtomicBoolean

class YospaceAdSource(
    private val yospaceSession: AdTracker
) : DaiAssetSession {

  /**
   * Starts true; getAndSet(false) lets only the first shutdown call, even across threads, reach
   * the tracker.
   */
  private val shutdownFlag = AtomicBoolean(true)

  override fun getPlaybackUrl(): String = playbackUrl

  private val playbackUrl: String = yospaceSession.contentId

  override fun getAdBreaks(): List<AdBreakInfo> {
    val linearBreaks = yospaceSession.getBreaksByType(AdBreak.BreakType.LINEAR)
    val dashAdBreaks = linearBreaks.map { adBreak ->
      AdBreakInfo(
        id = adBreak.breakId,
        start = adBreak.startTime,
        end = adBreak.timeTracking + adBreak.startTime,
        duration = adBreak.timeTracking,
        active = adBreak.hasActiveAd(),
        ads = adBreak.ads.map { advert ->
          AdInfo(
            id = advert.adId,
            start = advert.startTime,
            end = advert.getDuration() + advert.startTime,
            duration = advert.getDuration(),
            active = advert.pending
          )
        }
      )
    }
    return dashAdBreaks
  }

  override fun seekTo(to: Long, playerEvents: PlaybackEventSource) {
    var position = to
    if (yospaceSession is VmapPlaybackTracker) {
      if (yospaceSession.linearBreaks.isNotEmpty()) {
        var i = 0
        // Adds each break's timeTracking while breaks start at or before the running position.
        // Seeking to 60000 with breaks at 30000 (15000 long) and 70000 (20000 long) gives 75000,
        // then 95000.
        while (i < yospaceSession.linearBreaks.size && yospaceSession.linearBreaks[i].startTime <= position) {
          position += yospaceSession.linearBreaks[i].timeTracking
          i += 1
        }

        // Deactivate ads that end before the adjusted position, stopping at the first one that does not.
        yospaceSession.linearBreaks.forEach { adBreak ->
          for (advert in adBreak.ads) {
            if (advert.startTime + advert.timing.duration < position) {
              advert.pending = false
            } else {
              // This return leaves seekTo entirely, not just the current break.
              return
            }
          }
        }
      }
    }
  }

  override fun shutdown() {
    if (shutdownFlag.getAndSet(false)) {
      yospaceSession.shutdown()
    }
  }
}
