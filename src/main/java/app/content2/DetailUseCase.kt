package app.content2

import app.content5.Content
import app.factories.ProfileStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import navigation3.PlaybackTarget
import rh.o0_2

class DetailUseCase(
    private val configUseProfileUseCase: ProfileStateRepository,
    private val contentUseCase: ContentUseCase,
    private val playableUseCase: PlayableUseCase,
) {

    /**
     * Fetches the content first, then reads the profile state once with first(); both feed the
     * playback and recommendation parts of the model.
     */
    suspend fun getDetail(target: PlaybackTarget, forceNetwork: Boolean = false): DetailModel = withContext(o0_2.c) {
        val content = getContent(target, forceNetwork)
        val userProfileState = configUseProfileUseCase.combinedFlow().first()

        val detail = DetailModel(
            content = content,
            playback = content.playableVideo(playableUseCase, userProfileState),
            recommendations = content.recommendation(userProfileState)
        )
        detail
    }

    private suspend fun getContent(target: PlaybackTarget, forceNetwork: Boolean): Content {
        return when (target) {
            is PlaybackTarget.PathTarget -> contentUseCase.getContentByPath(target.path, null, forceNetwork)
            is PlaybackTarget.FeedTarget -> {
                // A feed target with a path is looked up by path, carrying its content along;
                // lookup by id happens only when the path is null.
                if (target.path != null) {
                    contentUseCase.getContentByPath(target.path, target.content, forceNetwork)
                } else {
                    withContext(o0_2.c) {
                        contentUseCase.getContentById(target.content, target.contentId, forceNetwork)
                    }
                }
            }

            is PlaybackTarget.IdAndTypeTarget -> withContext(o0_2.c) {
                // Id-and-type targets go through the legacy lookup keyed by category and id.
                getLegacyContentById(contentUseCase, target.contentCategory, target.contentId, forceNetwork)
            }
        }
    }
}
