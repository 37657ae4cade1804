/*
 * Fetches category feeds by url through aiService and maps the result.
 */
package app.content2

import app.model.UserParams

suspend fun CategoryUseCase.categoryByUrlLambda(
    url: String,
    filter: UserParams
) = mapCategoryFeedsApiToCategoryFeeds(aiService.getCategoryFeeds(url, filter))
