/*
 * Resolves the episode to offer after the given content id: a NextEpisode already held in the
 * optional state holder wins; otherwise, only while the player reports playing, the AI service is
 * asked for the next content using the current profile's access info.
 */
package app.components2

import app.ai.AiService
import app.ai.GetContentNextCoroutine
import app.content5.NextEpisode
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import app.player.api.PlayerApi2
import app.state.holder.StateHolder
import flowutils.firstValueOrNull
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError

class NextEpisodeUseCase(
    private val networkStateApi: PlayerApi2,
    private val userProfileStateUseCase: SessionProfileRepository,
    private val aiService: AiService,
    private val episodeSource: StateHolder? = null,
    private val appCoroutineDispatchers: AppCoroutineDispatchers
) {

    suspend fun getNextEpisode(id: Long): NextEpisode? {
        // Kept only if the holder's state is a NextEpisode; with no holder or another state type
        // this is null.
        var noExternalPlayer = withContext(appCoroutineDispatchers.ioDispatcher) { episodeSource?.state as? NextEpisode }

        return when {
            noExternalPlayer != null -> noExternalPlayer
            !networkStateApi.isPlaying() -> null
            else -> withContext(appCoroutineDispatchers.ioDispatcher) {
                runCatching {
                    // A missing asset id leaves withContext with null directly, and any exception,
                    // including toLong on a non-numeric id, becomes null; asset id "123" gives
                    // NextEpisode(123, offline = false, expired = false), while "abc" gives null.
                    val contentNext = retryOnRetrofitNetworkError {
                        app.ai.GetContentNextCoroutine(
                            aiService, id.toString(), userProfileStateUseCase.sessionProfileStateFlow().firstValueOrNull()?.accessInfo
                        )()
                    }
                    (contentNext.assetId ?: return@withContext null).toLong()
                }.getOrNull()?.let {
                        NextEpisode(it, offline = false, expired = false)
                }
            }
        }
    }
}
