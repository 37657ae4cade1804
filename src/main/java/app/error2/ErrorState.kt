/*
 * Pairs a Throwable with a MediaLoader as an ErrorResult, so that loading it returns whatever the
 * loader's prepare() produces.
 */
package app.error2

import app.result.ErrorResult
import app.result.Result
import executor.ExecutorReference
import player.media.MediaLoader

class ErrorState(
    override val error: Throwable,
    val assetResolver: MediaLoader,
    executorReference: ExecutorReference<*>
) : ErrorResult {

    init {
        assetResolver.priority
    }
    override suspend fun load(): Result {
        return assetResolver.prepare()
    }
}
