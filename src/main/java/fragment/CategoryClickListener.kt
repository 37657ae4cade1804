/*
 * Turns a clicked category into navigation through the fragment view model's navigationController.
 */
package fragment

import no.tv2.android.ai.categories.CategoryEntity as Categories

internal class CategoryClickListener(
    private val fragment: CategoriesFragment
) : (Categories.Category) -> Unit {

    override fun invoke(category: Categories.Category) {
        fragment.viewModel.navigationController.category(category.category)
    }
}
