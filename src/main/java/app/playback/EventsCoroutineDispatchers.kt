/*
 * Holds one coroutine dispatcher. By default this is a new single-thread executor, so tasks on it
 * run one at a time.
 */
package app.playback

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

data class EventsCoroutineDispatchers(
    val events: CoroutineDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
)
