package detailbase

import android.os.Bundle
import android.view.View
import androidx.leanback.app.LayoutRowsSupportFragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsController

/**
 * Base of the TV detail screen: a leanback rows fragment that reports how far its rows are
 * scrolled, keeps the selected row over a rebuilt view, and logs the screen view.
 */
abstract class BaseDetailFragment : LayoutRowsSupportFragment() {

    /** Set by the screen's component when it injects the fragment. */
    lateinit var analyticsController: AnalyticsController

    /** The row selected when the view was destroyed, to select again once the rows are back. */
    val selectionState = SelectionState()

    /** Called with the distance the rows are scrolled from the top, in pixels. */
    var onScrollOffsetChanged: ((Float) -> Unit)? = null

    /** How far the rows are scrolled from the top, in pixels (0 at the top). */
    private var rowsScrollOffset = 0f

    /** Top of the rows' content on screen: the rows' alignment offset less the scrolled distance. */
    val contentOffset: Float
        get() = alignTop - rowsScrollOffset

    private var alignTop = 0

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            rowsScrollOffset = recyclerView.computeVerticalScrollOffset().toFloat()
            onScrollOffsetChanged?.invoke(rowsScrollOffset)
        }
    }

    override fun setAlignment(windowAlignOffsetFromTop: Int) {
        super.setAlignment(windowAlignOffsetFromTop)
        alignTop = windowAlignOffsetFromTop
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rowsScrollOffset = 0f
        verticalGridView?.addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        verticalGridView?.removeOnScrollListener(scrollListener)
        // The rows are built again with the next view; the selection waits for them there.
        selectionState.pendingSelection = PendingSelection(selectedPosition)
        super.onDestroyView()
    }

    fun setAdapterListener(listener: ItemBridgeAdapter.AdapterListener) {
        setExternalAdapterListener(listener)
    }

    fun trackScreen(screenName: String) {
        analyticsController.logScreenView(requireActivity(), screenName)
    }

    class SelectionState {
        var pendingSelection: PendingSelection? = null
    }

    /** A row position to select again; [restore] selects it once and drops it. */
    inner class PendingSelection(private val position: Int) {
        fun restore() {
            selectionState.pendingSelection = null
            if (position > 0) {
                setSelectedPosition(position, false)
            }
        }
    }
}
