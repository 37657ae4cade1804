/*
 * Runs all resolvers concurrently against one shared state flow of processes, adding each result
 * to that state, and returns the first process result among them. Cancellation stops the whole
 * run, and any other failure is rethrown wrapped with the input key.
 */
package process.executor

import asset.error.ErrorAssetResult
import executor.ExecutorReference
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toCollection
import process.AssetProcess
import process.result.Process
import process.result.ProcessCancelledException
import process.result.ProcessResult

public class ProcessExecutor(private val resolvers: Set<AssetProcess>, inputParameters: Set<Process>) {

    // Key built from the concatenated hash codes of the input parameters
    private val inputKey = ExecutorReference(buildString {
        inputParameters.forEach {
            append(it.hashCode())
        }
    })
    /**
     * The state is seeded with the inputs plus their key, so resolvers can read both.
     */
    internal val state = ExecutorState(inputParameters + inputKey)

    public suspend fun start(): ProcessResult = try {
        coroutineScope {
            state.state.run {
                // Cancelled entries are dropped before any resolver starts.
                value = value.filterNot { it.isCancelled() }.toSet()
            }
            resolvers.asFlow().map {
                async {
                    it.resolve(state.state).also {
                        if (it is ProcessCancelledException) {
                            // Cancelling the scope also stops the other running resolvers.
                            cancel(it)
                        } else {
                            // The lock keeps concurrent read-then-write updates from losing
                            // results.
                            synchronized(state) {
                                state.state.value += it
                            }
                        }
                    }
                }
            }.toCollection(arrayListOf()).awaitAll().toSet().filterIsInstance<ProcessResult>().first()
        }
    } catch (ex: Exception) {
        // This also wraps the exception that first() throws when no process result was produced.
        throw ex as? ProcessCancelledException ?: ErrorAssetResult(ex, inputKey)
    }

}
