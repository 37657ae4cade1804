/*
 * Groups root player UI options with defaults: controls show on start, hide automatically and
 * during ads, use timed visibility, and pinch-to-zoom is off.
 */
package app.player.controls2

data class PlayerUIRootProperties(
    val controlsVisibilityConfig: PlayerControlsVisibility = PlayerControlsVisibility.TimedVisibility(),
    val shouldUseDefaultGestureDetector: Boolean = true,
    val swipeActionsSetup: PlayerUIOnSwipeSetup = PlayerUIOnSwipeSetup(),
    val controlVisibilityOnAdEvent: ControlsVisibility = ControlsVisibility.HIDE_ON_ADS,
    val enablePinchToZoom: Boolean = false,
    val showOnStart: Boolean = true,
    val autoHideControls: Boolean = true,
)
