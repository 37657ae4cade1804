package app.playback4

/**
 * Carries both orientation and device class, because the adapter picks image sizes and text images
 * from both.
 * Every orientation variant also records whether the device is a tablet.
 */
sealed class PlayerOrientation {
    abstract val isTablet: Boolean

    data class Portrait(override val isTablet: Boolean) : PlayerOrientation()

    data class Landscape(override val isTablet: Boolean) : PlayerOrientation()
}
