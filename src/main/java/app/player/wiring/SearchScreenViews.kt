package app.player.wiring

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import no.tv2.android.ai.ui.phone.customview.DispatchTouchBroadcastingFrameLayout
import no.tv2.android.ai.ui.phone.customview.DispatchTouchBroadcastingLinearLayout
import no.tv2.android.lib.commonui.Tv2TextView
import ui.binding.SearchScreenBinding

// The views of SearchScreenBinding under the names of their ids in R.layout.fragment_search, the
// names the search screen reads them by.

/** The row above the results that holds the alphabet and the filters. */
val SearchScreenBinding.filtersContainer: DispatchTouchBroadcastingLinearLayout get() = linearLayout2
val SearchScreenBinding.imageFly: ImageView get() = imageView
val SearchScreenBinding.layoutEmpty: LinearLayout get() = linearLayout
val SearchScreenBinding.listAlphabet: RecyclerView get() = recyclerView1
val SearchScreenBinding.listCategories: RecyclerView get() = recyclerView2
val SearchScreenBinding.listCategoriesContainer: FrameLayout get() = frame
val SearchScreenBinding.listRecentSearches: RecyclerView get() = recyclerView3
val SearchScreenBinding.listSearchFilters: RecyclerView get() = recyclerView4
val SearchScreenBinding.resultListsFragmentContainer: FragmentContainerView get() = fragmentContainer
/** Holds the recent searches and the result lists. */
val SearchScreenBinding.resultsContainer: DispatchTouchBroadcastingFrameLayout get() = touchFrame
val SearchScreenBinding.searchProgress: ProgressBar get() = progressBar
val SearchScreenBinding.textEmptyMessage: Tv2TextView get() = textView
val SearchScreenBinding.textEmptyTitle: Tv2TextView get() = textErrorView
