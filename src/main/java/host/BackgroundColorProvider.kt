package host

/**
 * A screen that tells the color drawn behind it, so its host can match it.
 */
interface BackgroundColorProvider {
    fun backgroundColor(): Int
}
