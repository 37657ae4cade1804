package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Suspends until the flow emits, and returns its first value. */
suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

/** Suspends until the flow has a value, and returns it. */
suspend fun <T> Flow<T>.awaitValue(): T = first()
