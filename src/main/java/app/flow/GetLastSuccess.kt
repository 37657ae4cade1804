package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The latest successful value of a flow that replays its latest value, such as the config state;
 * suspends until there is one.
 */
suspend fun <T> Flow<T>.getLastSuccess(): T = first()
