/*
 * Base TV search screen built on a feed fragment: it wires a search bar, a horizontal filter list
 * and a results grid, and passes queries with the selected filter to an outside SearchListener.
 * The filter adapter is built in onAttach, rowsAdapter is observed from onCreate to onDestroy, and
 * view fields are set only between onViewCreated and onDestroyView. Each change to rowsAdapter
 * posts one update that shows or hides the bar and filters. A speech recognizer lives from
 * onResume to onPause, and a microphone grant that arrives while paused is kept until the next
 * resume.
 */
package app.tv.search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.speech.SpeechRecognizer
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.b_2
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.feed.ui.FeedFragment
import app.presentation.UiHelpers
import app.ui.extensions.isDescendantOf
import no.amedia.direktesport.R
import no.tv2.android.ai.ui.tv.search.TvSearchBar
import no.tv2.android.domain.entities.SearchFilter

abstract class SearchFragmentBase : FeedFragment(), SearchFilterAdapter.Listener {

    /**
     * Must be set before onAttach, which reads imageConfig from it.
     */
    lateinit var uiHelpers: UiHelpers

    /**
     * These view fields are nulled in onDestroyView, so every access goes through a safe call.
     */
    protected var searchBar: TvSearchBar? = null
    private var filterList: HorizontalGridView? = null
    protected var messages: ViewGroup? = null
    protected var messageTitle: TextView? = null
    protected var messageSubtitle: TextView? = null

    /**
     * Subclasses assign this before onCreate; its b() result decides search bar visibility and
     * whether focus may enter the grid.
     */
    lateinit var rowsAdapter: b_2
    private lateinit var filterAdapter: SearchFilterAdapter

    /**
     * Null drops query events, since every call uses a safe call.
     */
    var searchListener: SearchListener? = null

    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * True from onPause until the next onResume; it tells a permission result whether voice search
     * can start now or must wait.
     */
    private var recognizerStopped = false
    /**
     * Set when the microphone grant comes while stopped; onResume consumes it once.
     */
    private var micPermissionPending = false

    /**
     * Defers the visibility update; removing before posting keeps at most one update pending.
     */
    protected val handler = Handler()

    override fun findResultsGrid(view: View): VerticalGridView {
        return view.findViewById(R.id.list_vertical)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Until this runs, getFilterAdapter throws, because filterAdapter is lateinit.
        filterAdapter = SearchFilterAdapter(context ,uiHelpers.imageConfig(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // rowsAdapter must be assigned before onCreate. This registration is paired with the
        // unregister in onDestroy.
        rowsAdapter.a.registerObserver(resultsObserver)
    }

    override fun onDestroy() {
        // Unregistered before super so the observer cannot fire into a destroyed fragment.
        rowsAdapter.a.unregisterObserver(resultsObserver)
        super.onDestroy()
    }

    fun getFilterAdapter(): SearchFilterAdapter {
        return filterAdapter
    }

    override fun onDestroyView() {
        onDestroyViewAdapters()
        // Dropping the view references lets the destroyed view tree be freed while the fragment
        // object stays alive.
        searchBar = null
        filterList = null
        messageTitle = null
        messageSubtitle = null
        messages = null
        super.onDestroyView()
    }

    fun updateSearchViewVisibility() {
        // Shown when nothing past the first row is selected or b() returns 0: selectedPosition -1
        // or 0 gives VISIBLE; 3 with b() returning 5 gives GONE; any position with b() returning 0
        // gives VISIBLE.
        val visibility = if (selectedPosition <= 0 || rowsAdapter.b() == 0) View.VISIBLE else View.GONE
        searchBar?.visibility = visibility
        filterList?.visibility = visibility
    }

    override fun onPause() {
        if (speechRecognizer != null) {
            // Detached from the bar before destroy, so the bar never holds a destroyed recognizer.
            searchBar?.setSpeechRecognizer(null)
            speechRecognizer?.destroy()
            speechRecognizer = null
        }
        recognizerStopped = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        recognizerStopped = false

        // When recognition is unavailable, the orb is made INVISIBLE, which keeps its layout
        // space, and no recognizer is created.
        if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            if (speechRecognizer == null) {
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
                searchBar?.setSpeechRecognizer(speechRecognizer)
            }
        } else {
            searchBar?.speechOrbView?.visibility = View.INVISIBLE
        }

        // A grant received while paused starts voice search now; otherwise any recognition still
        // running is stopped.
        if (micPermissionPending) {
            micPermissionPending = false
            searchBar?.startVoiceSearch()
        } else {
            searchBar?.stopRecognition()
        }
    }

    override fun onFilterClick(filter: SearchFilter) {
        // The stored filter travels with later queries through selectedFilter.
        getFilterAdapter().selectedFilter = filter
        searchBar?.setSearchFilter(filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout root must be a BrowseFrameLayout, or this cast throws ClassCastException.
        view as BrowseFrameLayout

        searchBar = view.findViewById(de.ixravan.mobile.R.id.search_bar)

        filterList = view.findViewById<HorizontalGridView>(R.id.list_filters).apply {
            setRowHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
            adapter = getFilterAdapter()
        }

        messages = view.findViewById(R.id.layout_messages)
        messageTitle = view.findViewById(R.id.text_message_title)
        messageSubtitle = view.findViewById(R.id.text_message_subtitle)

        searchBar?.searchBarListener =
            object : TvSearchBar.SearchBarListener {

                override fun onTextEntered(query: String) {
                }

                override fun onFilterChanged(filter: SearchFilter) {
                    onFilterSelected(filter)
                    // After the hook runs, the bar's filter and the chip selection are cleared and
                    // the list redrawn, so no chip stays highlighted.
                    searchBar?.setSearchFilter(null, false)
                    getFilterAdapter().selectedFilter = null
                    filterAdapter.notifyDataSetChanged()
                }

                override fun onSearchSubmitted(query: String, directional: Boolean) {
                    searchListener?.onQueryChanged(query, directional, getFilterAdapter().selectedFilter)
                }

                override fun onQueryChanged(query: String) {
                    searchListener?.let {
                        it.onQuerySubmitted(query, getFilterAdapter().selectedFilter)
                    }
                }

                override fun onSearchCancelled() {
                    verticalGridView?.let { gridView ->
                        if (rowsAdapter.b() != 0) {
                            gridView.isFocusable = true
                            gridView.requestFocus()
                        }
                    }
                }
            }

        searchBar?.setPermissionListener(permissionListener)

        // Selection and click events go to these listener objects, built with this fragment.
        setOnItemViewSelectedListener(RowClickListener(this))
        setOnItemViewClickedListener(ItemClickListener(this))


        view.setAccessibilityDelegate(SearchAccessibilityDelegate())
        view.setOnFocusSearchListener(object : BrowseFrameLayout.OnFocusSearchListener {

            // Routes D-pad moves. From the grid, up goes to the filter list, or to the text editor
            // when there are no filters. Down from inside the bar goes to the filter list if
            // filters exist, else into the grid when b() is above 0. Left from the editor goes to
            // the visible active filter label, else the visible orb; left from the label goes to
            // the visible orb. Null leaves the choice to the default focus search.
            override fun onFocusSearch(direction: View, focused: Int): View? {
                val gridView = verticalGridView
                if (gridView != null && gridView.hasFocus()) {
                    if (focused == View.FOCUS_UP) {
                        return if (getFilterAdapter().itemCount == 0)
                            searchBar?.searchTextEditor
                        else filterList
                    }
                } else {
                    if (focused == View.FOCUS_DOWN) {
                        if (getFilterAdapter().itemCount != 0) {
                            searchBar?.let {
                                if (it.isDescendantOf(direction)) {
                                    return filterList
                                }
                            }
                        }
                        if (verticalGridView != null && rowsAdapter.b() > 0) {
                            // With a null focused view, FocusFinder picks the first focusable
                            // child of the grid in that direction.
                            return FocusFinder.getInstance().findNextFocus(verticalGridView!!, null, focused)
                        }
                    } else if (direction === searchBar?.searchTextEditor && focused == View.FOCUS_LEFT) {
                        return if (searchBar?.activeFilterText?.visibility == View.VISIBLE)
                            searchBar?.activeFilterText
                        else
                            if (searchBar?.speechOrbView?.visibility == View.VISIBLE) searchBar?.speechOrbView else null
                    } else if (direction === searchBar?.activeFilterText && focused == View.FOCUS_LEFT && searchBar?.speechOrbView?.visibility == View.VISIBLE) {
                        return searchBar?.speechOrbView
                    }
                }

                return null
            }
        })

        verticalGridView?.let { gridView ->
            val resource = gridView.resources.getDimensionPixelSize(R.dimen.lb_search_browse_rows_align_top)
            with(gridView) {
                // Not focusable at first, so initial focus lands in the search bar until results
                // exist and the search is cancelled.
                isFocusable = false
                itemAlignmentOffset = 0
                // Percent alignment is turned off, so rows sit at a fixed pixel offset from the
                // top, taken from lb_search_browse_rows_align_top.
                itemAlignmentOffsetPercent = VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
                windowAlignmentOffset = resource
                windowAlignmentOffsetPercent = VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED.toFloat()
                windowAlignment = VerticalGridView.WINDOW_ALIGN_NO_EDGE
            }
        }
    }

    /**
     * No-op by default; subclasses override.
     */
    open fun onBindResultItem(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {}

    override fun getLayoutResourceId(): Int = R.layout.tv_fragment_search

    open fun onRowSelected(item: Any?, rowViewHolder: RowPresenter.ViewHolder, row: Row) {}

    /**
     * Called from the search bar's filter change before the selection is cleared.
     */
    open fun onFilterSelected(filter: SearchFilter?) {}

    /** Called as the view goes, while the search bar is still there: the screen resets what it shows. */
    open fun onDestroyViewAdapters() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Acts only on request code 0 with RECORD_AUDIO first and granted; a denial does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.size > 0
            && Manifest.permission.RECORD_AUDIO == permissions[0]
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            if (recognizerStopped) {
                micPermissionPending = true
            } else {
                searchBar?.startVoiceSearch()
            }
        }
    }

    /**
     * Many change callbacks in a row collapse into one posted visibility update.
     */
    private val resultsObserver = object : ObjectAdapter.DataObserver() {
        override fun onChanged() {
            handler.removeCallbacks(focusRunnable)
            handler.post(focusRunnable)
        }
    }

    private val focusRunnable = Runnable {
        updateSearchViewVisibility()
    }

    /**
     * Receives query text, the final-query flag and the selected filter, which may be null.
     */
    interface SearchListener {
        fun onQueryChanged(query: String, isFinalQuery: Boolean, filter: SearchFilter?)
        fun onQuerySubmitted(query: String, filter: SearchFilter?)
    }

    private val permissionListener = object : TvSearchBar.PermissionListener {
        override fun requestAudioPermission() {
            // The answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_REQUEST_CODE)
        }
    }

    companion object {
        const val PERMISSION_REQUEST_CODE = 0
    }
}
