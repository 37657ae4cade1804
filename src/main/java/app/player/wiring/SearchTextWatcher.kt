/*
 * Passes the full text to a query listener after each edit, holding that listener through a weak
 * reference so the watcher alone does not keep it alive.
 */
package app.player.wiring

import android.text.Editable
import android.text.TextWatcher
import java.lang.ref.WeakReference

class SearchTextWatcher(searchQueryListener: QueryListener) : TextWatcher {

    private val queryListener: WeakReference<QueryListener> = WeakReference(searchQueryListener)

    override fun afterTextChanged(s: Editable) {
        val listener = queryListener.get()
        // Once the listener has been garbage collected, the edit is dropped without any call.
        listener?.onQueryChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    interface QueryListener {

        fun onQueryChanged(changedQuery: String)
    }
}
