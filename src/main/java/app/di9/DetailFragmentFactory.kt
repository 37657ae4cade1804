package app.di9

import android.content.Context
import androidx.fragment.app.c1_2
import app.feeds.CategoryFeedsViewModel
import core.CoreApplication

/**
 * The phone feeds screen of one category (or of feeds handed in by a parent through fragment
 * results). Its arguments: title, category_id, url, external_data_source and feeds_result_key.
 */
class DetailFragmentFactory : BasePhoneFeedsFragment<CategoryFeedsViewModel>() {
    override fun getViewModelClass(): Class<CategoryFeedsViewModel> = CategoryFeedsViewModel::class.java

    override fun onAttach(context: Context) {
        val appGraph = (requireActivity().application as CoreApplication).appComponent
        // Members are injected before super.onAttach runs.
        AppComponent(c1_2(), appGraph, this).inject(this)
        super.onAttach(context)
    }
}
