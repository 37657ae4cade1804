package tracking

/**
 * A page of the navigation: opening a page with the same [screenId] as the one shown does not
 * add it again.
 */
interface ScreenTrackedPage {
    fun screenId(): String
}
