package app.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * Passes on each value of [flow] [delayMillis] after it arrives; a collector that takes only the
 * first value resumes that long after the first one.
 */
fun <T> delayed(flow: Flow<T>, delayMillis: Long): Flow<T> =
    flow.transform { value ->
        delay(delayMillis)
        emit(value)
    }
