/*
 * Commands to show the feedback prompt for an asset id, or hide it.
 */
package app.sports.feedback

sealed class FeedbackEvent {
  data class Show(val assetId: Long) : FeedbackEvent()
  object Hide : FeedbackEvent()
}
