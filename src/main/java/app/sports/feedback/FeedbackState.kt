/*
 * Player UI states for the feedback prompt: a chosen difficulty, idle, or dismissed.
 */
package app.sports.feedback

import app.player.events2.PlayerUiState

sealed class FeedbackState : PlayerUiState {
  data class Feedback(
    val level: Difficulty
  ) : FeedbackState()

  object Idle : FeedbackState()
  object Dismissed : FeedbackState()
}
