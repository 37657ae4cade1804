package app.flow

import kotlinx.coroutines.flow.Flow

/**
 * A [Flow] handed between components through their providers.
 */
interface Flow2<out T> : Flow<T>
