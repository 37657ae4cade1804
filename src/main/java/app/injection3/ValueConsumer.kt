package app.injection3

/** Takes one value of any type. */
fun interface ValueConsumer {
    fun accept(t: Any?)
}
