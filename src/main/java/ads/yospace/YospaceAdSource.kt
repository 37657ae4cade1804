package ads.yospace

import ads.session.AdBreakInfo
import ads.session.AdInfo
import ads.session.DaiAssetSession
import app.playback.PlaybackEventSource
import java.util.concurrent.atomic.AtomicBoolean

class YospaceAdSource(
    private val yospaceSession: df.a0_2
) : DaiAssetSession {

  /**
   * Starts true, so getAndSet lets shutdown release the session at most once, even under
   * concurrent calls.
   */
  private val shutdownFlag = AtomicBoolean(true)

  override val assetId: String
    get() = playbackUrl

  private val playbackUrl: String = yospaceSession.i

  override fun getAdBreaks(): List<AdBreakInfo> {
    // Only linear breaks are listed. End is start plus duration, for example 30000 + 15000 =
    // 45000.
    val linearBreaks = yospaceSession.d(df.a_2.b_2.LINEAR)
    val dashAdBreaks = linearBreaks.map { adBreak ->
      AdBreakInfo(
        id = adBreak.g,
        start = adBreak.c,
        end = adBreak.d + adBreak.c,
        duration = adBreak.d,
        active = adBreak.d(),
        ads = adBreak.a_5.map { advert ->
          AdInfo(
            id = advert.b,
            start = advert.a,
            end = advert.b() + advert.a,
            duration = advert.b(),
            active = advert.d
          )
        }
      )
    }
    return dashAdBreaks
  }

  override fun seekTo(to: Long, playerEvents: PlaybackEventSource) {
    var position = to
    if (yospaceSession is df.e0_2) {
      if (yospaceSession.a_5.isNotEmpty()) {
        var i = 0
        // Pushes the target past every break starting at or before it. For example, 60000 with a
        // 15000 break at 30000 becomes 75000.
        while (i < yospaceSession.a_5.size && yospaceSession.a_5[i].c <= position) {
          position += yospaceSession.a_5[i].d
          i += 1
        }

        // Deactivate ads that end before the adjusted position, stopping at the first one that does not.
        yospaceSession.a_5.forEach { adBreak ->
          for (advert in adBreak.a_5) {
            if (advert.a + advert.q.h < position) {
              advert.d = false
            } else {
              // Exits seekTo entirely, so no later break is checked.
              return
            }
          }
        }
      }
    }
  }

  override fun shutdown() {
    if (shutdownFlag.getAndSet(false)) {
      yospaceSession.k()
    }
  }
}
