/*
 * Pairs a view model and EPG handler with a stream-updates job that can be replaced.
 */
package player.core

import player.epg.EpgStreamUpdatesHandler
import kotlinx.coroutines.Job
import app.player.replay.PlayerViewModel

class EpgStreamUpdates(
  val viewModel: PlayerViewModel,
  val epgStreamUpdatesHandler: EpgStreamUpdatesHandler
) {
  var streamUpdatesJob: Job? = null
}
