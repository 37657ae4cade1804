/*
 * Builds a PlaybackDetail for a target from three inputs. These are the fetched content, whether
 * its asset can be played, and whether the first config snapshot shows a logged-in user. Autoplay
 * and start position pass straight through from the target.
 */
package app.content2

import app.content5.ConfigUserProfileState
import app.content5.UserProfileState
import navigation3.PlaybackTarget
import app.season.state.PlaybackDetail
import kotlinx.coroutines.flow.first

private class GetDetailContinuation(
    private val detailUseCase: DetailUseCase,
    private val params: PlaybackTarget,
    private val forceNetwork: Boolean,
) {
    suspend operator fun invoke(): Any? {
        val contentItem = detailUseCase.getContent(params, forceNetwork)
        val contentId = contentItem.player?.assetId?.toLongOrNull()
        // A missing or non-numeric asset id makes the content unplayable without asking
        // playableUseCase.
        val isPlayable = contentId != null && detailUseCase.playableUseCase.isContentPlayable(contentId)
        val config = detailUseCase.configUseProfileUseCase.combinedStateFlow().first()
        val detail = PlaybackDetail(contentItem, isPlayable, config.userProfileState is UserProfileState.Logged, params.autoPlay, params.startPositionSeconds)
        return detail
    }
}
