package app.layout

/**
 * A screen that leaves [setTopMargin] pixels free at its top for the host's top bar.
 */
interface TopMarginListener {
    fun setTopMargin(topMargin: Int)
}
