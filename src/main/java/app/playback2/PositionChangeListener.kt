package app.playback2

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlayer

/**
 * Invokes the pending callback once the player's timeline defines a set time
 * for its first window, then stops listening.
 */
class PositionChangeListener(
  val player: ExoPlayer,

  ) : Player.Listener {

  private val window = Timeline.Window()
  var pendingCallback: ((Long) -> Unit)? = null

  /**
   * Registers itself on construction and unregisters only after delivering a time.
   */
  init {
    player.addListener(this)
  }

  override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    // An empty timeline has no first window to read.
    if (timeline.isEmpty) return
    timeline.getWindow(0, window)
    // Wait while the time of the first window is still unset.
    if (player.isPlayingAd || window.windowStartTimeMs == C.TIME_UNSET) return
    pendingCallback?.invoke(window.windowStartTimeMs)
    // Removing the listener and clearing the callback make the callback fire at most once.
    player.removeListener(this)
    pendingCallback = null
  }
}
