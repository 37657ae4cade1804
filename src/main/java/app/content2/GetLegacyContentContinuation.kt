/*
 * Fetches legacy content by asset id, as a category or an asset item, using the user's access info
 * and the includeHidden flag. It then processes the response the same way as regular content.
 */
package app.content2

import kotlinx.coroutines.flow.first
import no.tv2.sumo.data.ai.dto.ItemTypeApi

private class GetLegacyContentContinuation(
    private val useCase: ContentUseCase,
    private val isCategory: Boolean,
    private val assetId: String,
    private val includeHidden: Boolean,
) {
    suspend operator fun invoke(): Any? {
        val configAndUser = useCase.configUseProfileUseCase.combinedStateFlow().first()
        val itemType = if (isCategory) ItemTypeApi.CATEGORY else ItemTypeApi.ASSET
        val legacy = useCase.aiService.getLegacyContent(
            itemType,
            assetId,
            configAndUser.userProfileState.accessInfo,
            includeHidden,
        )
        return useCase.processContentApi(legacy, configAndUser)
    }
}
