package errors

/**
 * Playback was refused because the account already plays as many streams at once as its
 * subscription allows.
 */
object ConcurrentStreamsLimitError : Exception("Concurrent streams limit reached")
