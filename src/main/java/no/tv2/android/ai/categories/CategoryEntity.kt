package no.tv2.android.ai.categories

import app.config.CategoryStyle

/**
 * One entry of the search screen's category list: a category, or the divider drawn between two
 * groups of categories.
 */
sealed class CategoryEntity {

    /**
     * [category] is the id the category is opened with; [itemCount] is its place in its group,
     * counted from 1, of [totalCount]; [focusedImageUrl] is drawn while the item has focus (TV).
     */
    data class Category(
        val category: String,
        val title: String,
        val imageUrl: String,
        val branding: CategoryStyle,
        val itemCount: Int,
        val totalCount: Int,
        val focusedImageUrl: String = imageUrl,
    ) : CategoryEntity()

    object Divider : CategoryEntity()
}
