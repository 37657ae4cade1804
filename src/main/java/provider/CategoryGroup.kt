package provider

import no.tv2.android.ai.categories.CategoryEntity

/** One group of categories; the search screen draws a divider between two groups. */
data class CategoryGroup(val categories: List<CategoryEntity.Category>)
