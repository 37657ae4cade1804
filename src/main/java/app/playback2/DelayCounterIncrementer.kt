/*
 * Builds a flow of non-ad Playing events from the owner's lazily obtained event source. That flow
 * and the configured time limit are passed to helper calls.
 */
package app.playback2

import player.config.AdVisibilityOption
import player.config.adVisibilityRuleCounterIncrementationTimeLimit

internal class DelayCounterIncrementer(val owner: PlaybackOptionsHandler) {

  suspend fun delayCounterIncrementation() {
    val playingEvents = dz.c_2.i(
      DelayCounterFlow(owner.events.get().playerEvents()),
      owner.playbackOptions.adVisibilityRuleCounterIncrementationTimeLimit
    )
    dz.c_2.n(playingEvents)

    if (!owner.playbackOptions.contains(AdVisibilityOption.Never)) {
      owner.playbackOptions.filterIsInstance<AdVisibilityOption.CustomAdRule>().firstOrNull()
    }
  }
}
