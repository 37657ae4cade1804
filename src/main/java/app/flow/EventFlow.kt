package app.flow

import kotlinx.coroutines.flow.Flow

/**
 * Read-only view of an event source: collectors see the source's values but cannot change it.
 */
class EventFlow<T>(private val source: Flow<T>) : Flow<T> by source
