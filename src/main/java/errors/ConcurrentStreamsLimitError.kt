package errors

/**
 * Playback was stopped because the account plays more streams at once than its subscription
 * allows: the player reports the viewing session's kick as this error.
 */
typealias ConcurrentStreamsLimitError = sentinel.SentinelThrowable
