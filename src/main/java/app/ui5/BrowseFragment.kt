package app.ui5

import androidx.leanback.app.LayoutRowsSupportFragment

/**
 * Base of the browse screens: a leanback rows fragment, showing its adapter's rows in a vertical
 * grid. Subclasses may inflate their own layout (it must hold the grid findGridViewFromRoot
 * returns); by default it is leanback's rows layout.
 */
open class BrowseFragment : LayoutRowsSupportFragment() {
    override fun getLayoutResourceId(): Int = androidx.leanback.R.layout.lb_rows_fragment
}
