package app.di9

import app.feeds.CategoryFeedsViewModel

/**
 * The phone feeds screen of one category (or of feeds handed in by a parent through fragment
 * results). Its arguments: title, category_id, url, external_data_source and feeds_result_key.
 */
class DetailFragmentFactory : BasePhoneFeedsFragment<CategoryFeedsViewModel>() {
    override fun getViewModelClass(): Class<CategoryFeedsViewModel> = CategoryFeedsViewModel::class.java
}
