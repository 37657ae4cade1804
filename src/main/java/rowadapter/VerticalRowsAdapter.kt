package rowadapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row

/**
 * The rows of the TV detail screen, one under the other.
 */
class VerticalRowsAdapter(presenterSelector: PresenterSelector) : ArrayObjectAdapter(presenterSelector) {

    /** The rows now in the adapter, in order. */
    fun rows(): List<Row> = unmodifiableList<Row>()

    /** Binds every row again, for when the rows' contents changed in place. */
    fun notifyRowsChanged() {
        notifyArrayItemRangeChanged(0, size())
    }
}
