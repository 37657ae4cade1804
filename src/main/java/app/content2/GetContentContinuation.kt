/*
 * Loads one content page by id using the first config and user snapshot. Cached API data is reused
 * only when it exists and no refresh is asked for. The result goes through the use case's
 * processContentApi.
 */
package app.content2

import kotlinx.coroutines.flow.first
import no.tv2.sumo.data.ai.dto.ContentApi

private class GetContentContinuation(
    private val useCase: ContentUseCase,
    private val contentApi: ContentApi?,
    private val refresh: Boolean,
    private val contentId: String,
) {
    suspend operator fun invoke(): Any? {
        val configAndUser = useCase.configUseProfileUseCase.combinedStateFlow().first()
        // The service is called when refresh is true or when no cached data was passed in.
        val response = contentApi?.takeIf { !refresh }
            ?: useCase.aiService.getContent(contentId, configAndUser.userProfileState.accessInfo, refresh)
        val content = useCase.processContentApi(response, configAndUser)
        return content
    }
}
