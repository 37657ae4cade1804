/*
 * Identifies a user and profile, and flags whether that profile is a kids profile.
 */
package app.model

data class UserParams(
  val userId: String,
  val profileId: String,
  val kidsProfile: Boolean,
)
