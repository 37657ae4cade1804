package app.ui5

import androidx.leanback.app.RowsSupportFragment

/**
 * Base of the browse screens: a leanback rows fragment, showing its adapter's rows in a vertical
 * grid.
 */
open class BrowseFragment : RowsSupportFragment()
