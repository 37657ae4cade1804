/*
 * Holds the playback options, player, lazy event source and coroutine scope used for ad-visibility
 * handling, and records the counter job.
 */
package app.playback2

import app.playback.PlaybackEventSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import player.config.AdVisibilityOption
import player.config.PlaybackOption
import com.google.android.exoplayer2.ExoPlayer

class PlaybackOptionsHandler(
  val playbackOptions: List<PlaybackOption>,

  val player: ExoPlayer,

  val events: dagger.Lazy<PlaybackEventSource>,

  val playerScope: CoroutineScope
) {

  /**
   * True only when Never is absent and a CustomAdRule exists; for example, [CustomAdRule] gives
   * true and [Never, CustomAdRule] gives false.
   */
  val hasAdOptions = playbackOptions.contains(AdVisibilityOption.Never).not() && playbackOptions.filterIsInstance<AdVisibilityOption.CustomAdRule>().firstOrNull() != null
  var incrementJob: Job? = null
    internal set
}
