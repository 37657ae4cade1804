package app.tracking

/**
 * A screen that reports itself to analytics under [getScreenName].
 */
interface ScreenTracked {
    fun getScreenName(): String
}
