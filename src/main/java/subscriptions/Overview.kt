/*
 * Holds an optional disney value; null counts toward an empty subscriptions screen.
 */
package subscriptions

data class Overview(
    val disney: String? = null,
)
