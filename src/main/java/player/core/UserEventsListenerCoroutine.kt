/*
 * Routes one user event from the player UI to navigation or to playback replacement; unmatched
 * events are ignored.
 */
package player.core

import app.epg.EpgOpenProgramDetails
import app.epg.EpgPlayChannel
import events.SyvaVelClickEvent
import events.PlayerErrorReportEvent
import navigation2.NavigationAction
import navigation2.NavigationEvent
import app.playback.save.PlaybackPosition
import player.seasons.EpisodeClickEvent
import navigation3.PlaybackTarget
import app.player.events2.PlayerEvent as UserEvent

class UserEventsListenerCoroutine(private val handler: UserEventsListenerHandler) {
  suspend operator fun invoke(it: UserEvent) {
    when (it) {
      is SyvaVelClickEvent                        -> handler.posterClicked(it)
      is EpgOpenProgramDetails                      -> {
        // The asset id is passed in string form inside a content target, and the host action is
        // dismissed after navigating.
        handler.navigationController.navigateToPage(PlaybackTarget.IdAndTypeTarget(contentId = it.assetId.toString()))
        handler.actionRequired.dismiss()
      }

      is EpgPlayChannel -> {
        // A start time becomes a Live playback position; without one the source is null.
        handler.viewModel.replacePlayback(it.channelId, source = it.startTimeUtcMillis?.let { timeMillis ->
          PlaybackPosition.Live(
            timeMillis)
        })
      }
      is EpisodeClickEvent      -> handler.viewModel.replacePlayback(-1, it.episode.contentId)
      is PlayerErrorReportEvent -> {
        // Publishes a player-error-report navigation event with every other argument fixed to
        // null, zero, -1 or false.
        handler.navigationController.publishEvent(
          NavigationEvent(NavigationAction.PLAYER_ERROR_REPORT, null, 0L, null, null, -1L, 0, false, null, null, null, null,
                          false, false, false, false, null, null, null),
          false)
      }
      else -> {}
    }
  }

}
