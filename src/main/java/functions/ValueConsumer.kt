package functions

/** Takes one value. */
fun interface ValueConsumer<T> {
    fun accept(t: T)
}
