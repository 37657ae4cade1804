package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

/**
 * Lets the source run ahead of the collector by capacity values; 0 hands each value over only
 * when the collector takes it.
 */
fun <T> Flow<T>.buffered(capacity: Int): Flow<T> = buffer(capacity)
