package app.buffer.table

import io.reactivex.rxjava3.core.ObservableSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

/**
 * The stream as a flow: each collection subscribes anew and disposes the subscription when the
 * collection ends.
 */
fun <T : Any> ObservableSource<T>.c(): Flow<T> = asFlow()
