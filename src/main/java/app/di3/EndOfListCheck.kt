package app.di3

/**
 * Posted after a selection: once the selection has reached the last item of the feed, the fragment
 * is asked to refresh, which loads the next page where there is one.
 */
class EndOfListCheck(
    private val fragment: BaseFeedFragment<*>,
    private val lastPosition: Int,
) : Runnable {
    override fun run() {
        val grid = fragment.gridView ?: return
        if (grid.selectedPosition >= lastPosition) {
            fragment.onRefresh()
        }
    }
}
