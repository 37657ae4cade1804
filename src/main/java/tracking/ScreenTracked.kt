package tracking

/**
 * A screen with a name: analytics reports it as [screenName], and the navigation shows
 * [screenTitle] as the page title (the same text unless overridden).
 */
interface ScreenTracked {
    fun screenName(): String

    fun screenTitle(): String = screenName()
}
