/*
 * Decides when to show a sports feedback prompt. On each playback data change it reads the current
 * config, and if the playing asset matches the configured feedback asset, it waits for playback to
 * start plus five seconds and then publishes Show. hide() publishes Hide, which is also the
 * initial value of stateFlow.
 */
package app.sports.feedback

import app.content5.ConfigUserProfileState
import app.factories.ProfileStateRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import playback2.PlaybackData

class SportsFeedbackCollector(configUserProfileStateUseCase: ProfileStateRepository) {
  private val userProfileState = configUserProfileStateUseCase
  private val stateEmitter = MutableStateFlow<FeedbackEvent>(FeedbackEvent.Hide)
  val stateFlow: StateFlow<FeedbackEvent> = stateEmitter

  /**
   * The prompt has been closed, answered or has timed out: it goes away until the next asset.
   */
  fun hide() {
    stateEmitter.value = FeedbackEvent.Hide
  }

  /**
   * Suspends until the first Playing audio event arrives and the delay ends; if the calling
   * coroutine is cancelled first, nothing is emitted.
   */
  suspend fun onPlaybackDataChanged(playbackData: PlaybackData, player: VideoPlayer) {
    // The cast throws ClassCastException if the first combined state is not a
    // ConfigUserProfileState.
    val userProfile = userProfileState.combinedStateFlow().first() as ConfigUserProfileState
    val assetId = userProfile.configData.sportsFeedbackAssetId

    // For any other asset, the function returns at once and leaves the current event unchanged.
    if (playbackData.asset.id == assetId) {
      player.events.audioEvents.first { it is PlayerEvent.PlayerState.Playing }

      delay(5_000)

      stateEmitter.value = FeedbackEvent.Show(assetId)
    }
  }
}
