/*
 * Base for cancellations that also count as a Process. All share one key and report themselves as
 * cancelled, and each subclass converts itself into a Result.
 */
package process.result

import app.result.Result
import player.media.MediaLoader
import java.util.concurrent.CancellationException

abstract class ProcessCancelledException : CancellationException(), Process {

    companion object CancellationKey : Process.ProcessKey

    override val key: Process.ProcessKey = CancellationKey

    override fun isCancelled() = true

    abstract fun toResult(mediaLoader: MediaLoader): Result
}
