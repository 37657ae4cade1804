package app.context2

/**
 * Wraps a value so it is delivered at most once; later reads return null.
 */
open class Event<out T>(private val content: T
) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Gets the content and returns if not handled
     * @return T? content or null
     * @param predicate optional param to do a check before returning content
     */
    fun getContentIfNotHandled(predicate: ((T) -> Boolean)? = null): T? {
        return when {
            hasBeenHandled -> null
            // A failing predicate leaves the event unhandled, so another caller can still consume
            // it.
            predicate != null -> if (predicate(content)) {
                hasBeenHandled = true
                content
            } else {
                null
            }
            else -> {
                hasBeenHandled = true
                content
            }
        }
    }
}
