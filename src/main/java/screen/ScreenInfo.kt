package screen

/**
 * What a phone screen tells about itself: the title it shows and the key that tells one opened
 * screen from another.
 */
interface ScreenInfo {
    fun getTitle(): String

    fun getScreenKey(): String
}
