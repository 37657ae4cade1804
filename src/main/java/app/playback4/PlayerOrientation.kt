package app.playback4

/**
 * Carries both orientation and device class, because the adapter picks image sizes and text images
 * from both.
 */
sealed class PlayerOrientation {
    abstract val isTablet: Boolean

    class Portrait(override val isTablet: Boolean) : PlayerOrientation()

    class Landscape(override val isTablet: Boolean) : PlayerOrientation()
}
