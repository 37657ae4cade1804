package app.flow

/**
 * A cold stream of values: [b] collects it into the given collector, suspending until the stream
 * completes.
 */
interface f<out T> {
    suspend fun b(collector: g_2<T>)
}
