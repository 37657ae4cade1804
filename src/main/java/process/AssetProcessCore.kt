package process

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import process.result.Process

// Represent a process which will execute the more heavy operations of producing a response. A
// process should run only once, and wait for the result. This should always wait for all its
// dependencies to be, and should always assume that their result might not be ready yet.

@Suppress("unused")
abstract class AssetProcessCore : AssetProcess {
    /**
     * Holds the active run so repeated resolve calls await one result.
     */
    internal var cached: Deferred<Process>? = null

    /**
     * Only an active deferred is awaited. A completed or cancelled one is dropped and a new run is
     * registered.
     */
    private suspend fun getPendingResponse() = cached
        ?.takeIf { it.isActive }
        ?.await()
        ?: run { // Let go of a process that is no longer active.
            cached = null
            null
        }

    override suspend fun resolve(assetProcesses: Flow<Set<Process>>) =
        resolveProcess(assetProcesses)

    companion object {
        internal suspend fun AssetProcessCore.resolveProcess(
            assetProcesses: Flow<Set<Process>>,
        ) = getPendingResponse() ?: registerProcess(assetProcesses)
    }

    // Private logic

    private suspend fun AssetProcessCore.registerProcess(
        assetProcesses: Flow<Set<Process>>,
    ) = coroutineScope {
        // Resolve the pending process in an async block, pass over all processes

        val deferred = async {
            // Skips emitted sets until one holds every required key. first() suspends until then,
            // or throws if the flow ends first.
            val processList = assetProcesses.dropWhile {
                !(it.map { process -> process.key })
                    .containsAll(dependency.requirements)
            }.first()

            /*
             * Reuse the process in the list that matches the key of this dependency,
             * otherwise produce it from the list.
             */
            val returnValue = processList.firstOrNull {
                it.key == dependency.key
            } ?: produce(processList)
            returnValue
        }
        // Set before awaiting so concurrent resolve calls find the active deferred rather than
        // starting another run.
        cached = deferred
        deferred.await()
    }
}
