/*
 * Fetches category feeds by id through aiService, then maps them with
 * mapCategoryFeedsApiToCategoryFeeds.
 */
package app.content2

import app.model.UserParams

suspend fun CategoryUseCase.categoryByIdLambda(
    categoryId: String,
    filter: UserParams,
    includeDetails: Boolean
) = mapCategoryFeedsApiToCategoryFeeds(aiService.getCategoryFeedsById(categoryId, filter, includeDetails))
