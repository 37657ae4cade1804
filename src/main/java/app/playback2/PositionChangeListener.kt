package app.playback2

import app.dispatch2.e2_2
import com.google.android.exoplayer2.Timeline as q2_2
import com.google.android.exoplayer2.ExoPlayer as r_2

/**
 * Invokes the pending callback once the player's timeline defines a set time
 * for its first window, then stops listening.
 */
class PositionChangeListener(
  private val player: r_2,

  ) : e2_2.c_2 {

  private val window = q2_2.d_2()
  var pendingCallback: ((Long) -> Unit)? = null

  /**
   * Registers itself on construction and unregisters only after delivering a time.
   */
  init {
    player.Y(this)
  }

  override fun G0(timeline: q2_2, reason: Int) {
    // An empty timeline has no first window to read.
    if (timeline.q()) return
    timeline.n(0, window)
    // Wait while the time of the first window is still unset.
    if (player.f() || window.g == -9223372036854775807L) return
    pendingCallback?.invoke(window.g)
    // Removing the listener and clearing the callback make the callback fire at most once.
    player.r(this)
    pendingCallback = null
  }
}
