/*
 * Reposts a runnable on the search bar's handler after each text change. Any earlier pending copy
 * is removed, so a burst of keystrokes runs it once. Text that changes while the bar is
 * recognizing speech posts nothing.
 */
package app.tv.search

import android.text.Editable
import android.text.TextWatcher
import no.tv2.android.ai.ui.tv.search.TvSearchBar

class SearchTextWatcher(
    private val searchBar: TvSearchBar,
    private val pendingRunnable: Runnable
) : TextWatcher {

    override fun afterTextChanged(editable: Editable) = Unit

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        if (searchBar.isRecognizing) {
            return
        }

        searchBar.handler.removeCallbacks(pendingRunnable)
        searchBar.handler.post(pendingRunnable)
    }
}
