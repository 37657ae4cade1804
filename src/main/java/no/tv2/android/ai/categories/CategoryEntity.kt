package no.tv2.android.ai.categories

import app.config.CategoryStyle

/**
 * One entry of the search screen's category list: a category, or the divider drawn between two
 * groups of categories.
 */
sealed class CategoryEntity {

    /**
     * [category] is the id the category is opened with; [itemCount] is its place in its group,
     * counted from 1, of [totalCount].
     */
    data class Category(
        val category: String,
        val title: String,
        val imageUrl: String,
        val branding: CategoryStyle,
        val itemCount: Int,
        val totalCount: Int,
    ) : CategoryEntity()

    object Divider : CategoryEntity()
}
