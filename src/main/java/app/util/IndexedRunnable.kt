package app.util

import no.tv2.android.ai.ui.tv.search.TvSearchBar

/**
 * Posted after the search keyboard closed without an action: reports the text typed so far to
 * the search bar's listener, if it has one. kind tells which editor action posted it.
 */
class IndexedRunnable(
    private val searchBar: TvSearchBar,
    private val kind: Int,
) : Runnable {
    override fun run() {
        searchBar.searchBarListener?.onTextEntered(searchBar.searchQuery)
    }
}
