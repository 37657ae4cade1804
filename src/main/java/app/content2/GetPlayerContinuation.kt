/*
 * Takes the first config and user snapshot and gets the player for contentId through the use case,
 * using that profile state.
 */
package app.content2

import kotlinx.coroutines.flow.first

private class GetPlayerContinuation(
    private val useCase: ContentUseCase,
    private val contentId: String,
) {
    suspend operator fun invoke(): Any? {
        val configAndUser = useCase.configUseProfileUseCase.combinedStateFlow().first()
        val player = useCase.getPlayerInternally(contentId, configAndUser.userProfileState)
        return player
    }
}
