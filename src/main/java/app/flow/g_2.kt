package app.flow

/**
 * Receives the values of an [f] stream; [a] is called once per value, in order.
 */
interface g_2<in T> {
    suspend fun a(value: T)
}
