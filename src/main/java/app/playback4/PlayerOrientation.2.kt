package app.playback4

/**
 * Every orientation variant also records whether the device is a tablet.
 */
sealed class PlayerOrientation {
  abstract val isTablet: Boolean
  data class Landscape(override val isTablet: Boolean) : PlayerOrientation()
  data class Portrait(override val isTablet: Boolean) : PlayerOrientation()
}
