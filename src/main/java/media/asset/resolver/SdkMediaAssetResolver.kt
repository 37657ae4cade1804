/*
 * Resolves media by running one ProcessExecutor per configured process set at the same time and
 * folding their outputs into a single Result. The constructor first checks that every set can
 * reach a complete product, then builds the executors. load adds terminal processes to each
 * executor's shared state and then calls prepare, which starts every executor and waits for all of
 * them.
 */
package media.asset.resolver

import app.result.Result
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import player.media.MediaLoader
import playback.PlaybackDataHolder
import playback.PlaybackList
import playback.PlaybackMarker
import process.AssetProcess
import process.Producer
import process.executor.ProcessExecutor
import process.result.Process
import process.result.ProcessCancelledException
import process.result.ProcessResult
import process.result.TerminalProcess

class SdkMediaAssetResolver(processSets: Set<Set<Process>>, producers: Set<Producer<out AssetProcess>>): MediaLoader {

    @JvmField
    val sources: Set<ProcessExecutor>

    init {
        // Every process set must end in a complete product, either itself or through a producer.
        processSets.forEach { processes ->
            processes.mapTo(ArrayList(processes.size)) { process -> process.key }.toMutableSet().let { keys ->
                producers.forEach { it.dependency.checkDependencies(producers, keys) }
                // If neither the set's own keys nor any producer's dependency key is
                // ProcessResult, construction fails with IllegalArgumentException.
                require(keys.contains(ProcessResult) || producers.any { it.dependency.key == ProcessResult }) {
                    "None of the processes returns a complete product."
                }
            }
        }

        sources = processSets.map { processes ->
            ProcessExecutor(
                resolvers = producers.map { it.get() }.toMutableSet(),
                inputParameters = processes
            )
        }.toSet()
    }

    /**
     * Equals the number of distinct executors, so two process sets give a priority of 2.
     */
    override val priority: Int
        get() = sources.size


    override suspend fun load(vararg processes: TerminalProcess): Result {
        // With an empty vararg the shared state is left unchanged and only prepare runs.
        processes.takeIf(Array<*>::isNotEmpty)?.let { terminalProcesses ->
            sources.forEach { source ->
                val processFlow = source.state.state
                processFlow.value = processFlow.value + terminalProcesses
            }
        }

        return prepare()
    }

    override suspend fun prepare(): Result {
        return try {
            // coroutineScope returns only after every async child finishes, and a failing child
            // cancels its siblings.
            coroutineScope {
                sources.asFlow()
                    .cancellable()
                    .map { executor -> async { executor.start().result } }
                    .toList()
                    .awaitAll()

            }.let { playbacks ->
                if (playbacks.size == 1)
                    // A single executor's result is wrapped directly, zero executors give
                    // PlaybackMarker, and two or more give a PlaybackList.
                    PlaybackDataHolder(playbacks.first())
                else if (playbacks.isEmpty())
                    PlaybackMarker
                else
                    PlaybackList(playbacks)
            }
        } catch (postStop: ProcessCancelledException) {
            // Cancellation becomes a Result built against this resolver instead of being rethrown.
            postStop.toResult(this)
        }
    }
}
