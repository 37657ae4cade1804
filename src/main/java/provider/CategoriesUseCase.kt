package provider

import app.config.ConfigData
import app.factories.ProfileStateRepository
import kotlinx.coroutines.flow.Flow
import no.tv2.android.ai.categories.CategoryEntity

/**
 * The categories the search screen offers, taken from the config: each inner list of
 * ConfigData.categories is one group. [source] gives the config together with the user state.
 */
class CategoriesUseCase(val source: ProfileStateRepository) {

    /** The category groups for every config state the repository emits. */
    operator fun invoke(): Flow<List<CategoryGroup>> = CategoriesFlow(source.combinedStateFlow(), this)

    /**
     * One group per inner config list, in config order. Each category is numbered by its place in
     * its group, counted from 1, and its icon is looked up under the config's icons base URL.
     */
    fun toGroups(config: ConfigData): List<CategoryGroup> =
        config.categories.map { group ->
            CategoryGroup(
                group.mapIndexed { index, category ->
                    CategoryEntity.Category(
                        category = category.id,
                        title = category.title,
                        imageUrl = config.iconsBaseUrl + category.icon,
                        branding = category.style,
                        itemCount = index + 1,
                        totalCount = group.size,
                        focusedImageUrl = config.iconsBaseUrl + category.iconActive,
                    )
                },
            )
        }
}
