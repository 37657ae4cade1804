/*
 * Groups the Auth0 settings: domain, audience, per-device client IDs and connection names.
 */
package app.model

data class SetupAuth0(
  val domain: String,
  val audience: String,
  val clientIdTv: String,
  val clientIdMobile: String,
  val connection: String,
  val connectionAltibox: String,
)
