package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Suspends until the flow emits, then returns that first value and stops collecting. For a
 * StateFlow this is the current value at once.
 */
suspend fun <T> Flow<T>.firstValue(): T = first()
