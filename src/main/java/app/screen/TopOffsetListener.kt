package app.screen

/**
 * A screen that moves its content down by the host's top bar height.
 */
interface TopOffsetListener {
    fun applyTopOffset(offSetPixels: Int)
}
