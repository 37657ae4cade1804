/*
 * Builds a PlaybackDetail for a PlaybackTarget on the IO dispatcher. getContent resolves the
 * content according to the target's kind, and invoke then derives playability from the player
 * asset id and the logged-in flag from a single profile-state read. The target's autoPlay and
 * start position are copied into the detail unchanged.
 */
package app.content2

import app.content5.Content
import app.content5.UserProfileState
import app.season.state.PlaybackDetail
import app.factories.ProfileStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import navigation3.PlaybackTarget
import kotlinx.coroutines.Dispatchers

class DetailUseCase(
    internal val configUseProfileUseCase: ProfileStateRepository,
    private val contentUseCase: ContentUseCase,
    internal val playableUseCase: PlayableUseCase,
) {

    /**
     * Fetches the content first, asks whether its player asset is playable, then reads the profile
     * state once with first() for the logged-in flag of the detail.
     */
    suspend operator fun invoke(target: PlaybackTarget, forceNetwork: Boolean = false): PlaybackDetail = withContext(Dispatchers.IO) {
        val content = getContent(target, forceNetwork)
        // A missing player, a missing asset id or a non-numeric id such as "12a" gives null, so
        // isPlayable is false and playableUseCase is never asked.
        val contentId = content.player?.assetId?.toLongOrNull()
        val isPlayable = contentId != null && playableUseCase.isContentPlayable(contentId)
        val userProfileState = configUseProfileUseCase.combinedStateFlow().first()

        val detail = PlaybackDetail(
            content,
            isPlayable,
            userProfileState.userProfileState is UserProfileState.Logged,
            target.autoPlay,
            target.startPositionSeconds,
        )
        detail
    }

    /**
     * PathTarget passes no preloaded content. IdAndTypeTarget goes through the legacy lookup,
     * which also takes the target's contentCategory.
     */
    internal suspend fun getContent(target: PlaybackTarget, forceNetwork: Boolean): Content {
        return when (target) {
            is PlaybackTarget.PathTarget -> contentUseCase.getContentByPath(target.path, null, forceNetwork)
            is PlaybackTarget.FeedTarget -> {
                // A feed target that has a path is resolved by that path, with its held content
                // passed along. Only a feed target without a path falls back to its contentId.
                if (target.path != null) {
                    contentUseCase.getContentByPath(target.path, target.content, forceNetwork)
                } else {
                    withContext(Dispatchers.IO) {
                        contentUseCase.getContent(target.contentId, target.content, forceNetwork)
                    }
                }
            }

            is PlaybackTarget.IdAndTypeTarget -> withContext(Dispatchers.IO) {
                contentUseCase.getLegacyContent(target.contentId, forceNetwork, target.contentCategory)
            }
        }
    }
}
