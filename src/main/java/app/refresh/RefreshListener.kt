package app.refresh

/**
 * A screen that can be asked to reload its content.
 */
interface RefreshListener {
    fun onRefreshRequested()
}
