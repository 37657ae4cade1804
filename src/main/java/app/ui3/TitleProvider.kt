package app.ui3

/**
 * A screen whose title the hosting activity shows in its toolbar.
 */
interface TitleProvider {
    fun getTitle(): String
}
