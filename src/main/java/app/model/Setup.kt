package app.model

import ph.p_2

/**
 * All endpoint URLs and the build identity are carried in one immutable value.
 */
data class Setup(
  val debug: Boolean,
  val buildType: String,
  val buildFlavor: String,
  val applicationId: String,
  val uiTest: Boolean,
  val tv2BaseUrl: String,
  val sumoBaseUrl: String,
  val sumoAiBaseUrl: String,
  val sumoApiBaseUrl: String,
  val auth0BaseUrl: String,
  val playerProgressBaseUrl: String,
  val smartNotificationsBaseUrl: String,
  val sportsApiBaseUrl: String,
  val sumoChapterImageBaseUrl: String,
  val privacyPolicyUrl: String,
  val overridePurchaseUrl: String,
  val buildVersionName: String,
  val buildVersionCode: Int,
  val castId: String,
  val auth0: SetupAuth0,
  val staticFallbackTenantPrefix: String,
) {

  companion object;

  /**
   * Passes the build type, prefixed with a dot, together with applicationId.
   */
  fun appIdWithBuildSuffix() = p_2.Y("." + buildType, applicationId)

  /**
   * Exact, case-sensitive match; any other flavor makes both checks false.
   */
  fun isDirektesport() = buildFlavor == "direktesport"
  fun isMygame() = buildFlavor == "mygame"

  /**
   * The player's report-error button is shown in debug builds only (the first commit holds no
   * other source for this switch).
   */
  fun reportErrorEnabled() = debug
}
