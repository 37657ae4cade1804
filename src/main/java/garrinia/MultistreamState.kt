/*
 * Six outcomes of a multistream check; the view model picks its texts and analytics event per
 * case, and some cases carry names or formatted prices.
 */
package garrinia

sealed class MultistreamState {
    object NotIncluded : MultistreamState()
    object AlreadyIncluded : MultistreamState()
    data class NotSupported(val assetTitle: String) : MultistreamState()
    data class BuyAddOn(val addOnName: String, val addOnPrice: String) : MultistreamState()
    data class ChangeProduct(val productName: String, val productPrice: String) : MultistreamState()
    data class ChangeProductAndAddOn(val productName: String, val addOnName: String) : MultistreamState()
}
