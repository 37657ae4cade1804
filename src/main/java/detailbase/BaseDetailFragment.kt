package detailbase

import android.os.Bundle
import android.view.View
import androidx.leanback.app.LayoutRowsSupportFragment
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsController
import app.ui5.ContentMapper
import app.ui5.PlaybackControllerProvider

/**
 * Base of the TV detail screen: a leanback rows fragment that reports how far its rows are
 * scrolled, keeps the selected row over a rebuilt view, and logs the screen view.
 */
abstract class BaseDetailFragment : LayoutRowsSupportFragment(), PlaybackControllerProvider {

    /** The TV main screen's hook, as for the browse screens shown in its content frame. */
    private val playbackController = ContentMapper()

    override fun getPlaybackController(): ContentMapper = playbackController

    /** Set by the screen's component when it injects the fragment. */
    lateinit var analyticsController: AnalyticsController

    /** The row selected before the screen was recreated, to select again once the rows are back. */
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen gets its rows only once its content has loaded again; the row
        // selected before waits for them.
        val position = savedInstanceState?.getInt(KEY_SELECTED_ROW, -1) ?: -1
        if (position > 0) {
            selectionState.pendingSelection = PendingSelection(position)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_ROW, selectedPosition)
    }

    override fun onDestroyView() {
        verticalGridView?.removeOnScrollListener(scrollListener)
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
            setSelectedPosition(position, false)
        }
    }

    private companion object {
        const val KEY_SELECTED_ROW = "detail_selected_row"
    }
}
