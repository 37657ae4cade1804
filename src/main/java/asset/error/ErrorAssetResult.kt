package asset.error

import app.error2.ErrorState
import app.result.Result
import player.media.MediaLoader
import executor.ExecutorReference
import process.result.ProcessCancelledException

class ErrorAssetResult(
    private val error: Exception,
    private val executor: ExecutorReference<*>,
) : ProcessCancelledException() {
    /**
     * Every call builds a new ErrorState from the same error and executor with the given loader.
     */
    override fun toResult(assetResolver: MediaLoader): Result {
        return ErrorState(error, assetResolver, executor)
    }
}
