package sentinel

/**
 * Throwable that serves as a sentinel or marker.
 * Singleton object that cannot be instantiated directly by the caller—it is always a single instance.
 */
object SentinelThrowable : Throwable()
