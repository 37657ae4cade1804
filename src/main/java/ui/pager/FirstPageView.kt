package ui.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The view the pager shows its pages in: its first child, the RecyclerView that holds the pages.
 */
fun ViewPager2.getFirstPageView(): View = getChildAt(0)
