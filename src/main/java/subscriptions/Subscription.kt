/*
 * Immutable record of one subscription's display strings, carried into UiState.Success.
 */
package subscriptions

data class Subscription(
    val name: String,
    val paymentMethod: String,
    val price: String,
    val status: String,
    val statusDetail: String,
)
