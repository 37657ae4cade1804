package logging

/**
 * Receives errors worth reporting, with a short message saying where they happened.
 */
fun interface ErrorLogger {
    fun logError(throwable: Throwable, message: String)
}
