package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The view the pager shows its pages in: its first child, the RecyclerView that holds the pages.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> ViewPager2.getFirstPageView(): T = getChildAt(0) as T
