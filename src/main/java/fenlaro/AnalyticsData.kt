/*
 * Carries a product's identity, price, quantity and options as strings.
 */
package fenlaro

data class AnalyticsData (
    val productId: String,
    val productName: String,
    val price: String,
    val quantity: String,
    val options: String
)
