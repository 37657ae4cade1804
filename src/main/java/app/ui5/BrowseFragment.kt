package app.ui5

import analytics.AnalyticsController
import android.os.Bundle
import android.view.View
import androidx.leanback.app.LayoutRowsSupportFragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the browse screens: a leanback rows fragment, showing its adapter's rows in a vertical
 * grid. Subclasses may inflate their own layout (it must hold the grid findGridViewFromRoot
 * returns); by default it is leanback's rows layout.
 */
open class BrowseFragment : LayoutRowsSupportFragment(), PlaybackControllerProvider {

    /** Set by the screen's component when it injects the fragment. */
    lateinit var analyticsController: AnalyticsController

    /**
     * The main screen's hook (TV main activity): it sets the controller's listener and is told when
     * the screen's content starts loading or fails.
     */
    private val playbackController = ContentMapper()

    override fun getPlaybackController(): ContentMapper = playbackController

    /**
     * Told how far the rows have scrolled, from 0 (the first row at the top) to 1 (scrolled by a
     * whole screen height or more); feed screens darken their backdrop with it.
     */
    var backgroundProgressListener: ((Float) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verticalGridView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val height = recyclerView.height
                if (height > 0) {
                    backgroundProgressListener?.invoke(recyclerView.computeVerticalScrollOffset().toFloat() / height)
                }
            }
        })
    }

    override fun getLayoutResourceId(): Int = androidx.leanback.R.layout.lb_rows_fragment
}
