package flowutils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Returns the first value the flow emits, or null when it completes without emitting.
 */
suspend fun <T> Flow<T>.firstValueOrNull(): T? = firstOrNull()
