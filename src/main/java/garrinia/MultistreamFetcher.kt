/*
 * Turns a product solution result into the view model's MultistreamResult: the solution id selects
 * a MultistreamState, product names and formatted prices are copied from the result, and
 * purchaseAvailable records whether a default card is present. It also carries the dispatchers the
 * view model uses for its fetch. formatPrice prefers the ready-made price texts from the product
 * info and otherwise formats the product's recurring price and period.
 */
package garrinia

import app.coroutines.AppCoroutineDispatchers
import app.di.wrappers.ProductPeriodFormatter
import app.feature.AccountService
import app.model.Setup
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import no.tv2.android.lib.data.sumo.products.dto.SolutionProduct
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.products.dto.SolutionResultId
import app.purchase.state.SeldenixUriFormatter

class MultistreamFetcher(
    val catalog: AccountService,
    val productsService: ProductsService,
    val priceFormatter: ProductPeriodFormatter,
    val resolverProvider: SeldenixUriFormatter,
    val dispatchers: AppCoroutineDispatchers,
    val appSetup: Setup
) {

    /**
     * Only Success changes what the view model shows; Idle, like any non-Success result, makes it
     * emit ContinueAction.
     */
    sealed class MultistreamResult {
        object Idle : MultistreamResult()
        data class Success(
            val multistreamState: MultistreamState,
            val purchaseAvailable: Boolean = false,
            val upgradeLink: String = ""
        ) : MultistreamResult()
    }

    // Falls back to NotSupported when the solution lacks the product it refers to
    internal fun mapResponseToMultiStreamSuccess(
        result: SolutionResult,
        upgradeLink: String,
        assetTitle: String
    ): MultistreamResult.Success {
        // True only for a non-null defaultCard; a null defaultCard, or no simpleProductInfo at
        // all, gives false.
        val purchaseAvailable = result.simpleProductInfo?.defaultCard != null
        val multistreamState = when (result.solution) {
            // Needs both products; ChangeProductAndAddOn carries names only, no price.
            SolutionResultId.CHANGE_PRODUCT_AND_BUY_ADDON -> {
                val newProduct = result.newProduct
                val addOn = result.addOn
                if (newProduct != null && addOn != null) {
                    MultistreamState.ChangeProductAndAddOn(newProduct.name, addOn.name)
                } else {
                    MultistreamState.NotSupported(assetTitle)
                }
            }
            // Example: CHANGE_PRODUCT with newProduct null gives NotSupported(assetTitle), not a
            // ChangeProduct with empty fields.
            SolutionResultId.CHANGE_PRODUCT -> {
                val newProduct = result.newProduct
                if (newProduct != null) {
                    val price = formatPrice(priceFormatter, newProduct, result.simpleProductInfo)
                    MultistreamState.ChangeProduct(newProduct.name, price)
                } else {
                    MultistreamState.NotSupported(assetTitle)
                }
            }
            SolutionResultId.BUY_ADDON -> {
                val addOn = result.addOn
                if (addOn != null) {
                    val price = formatPrice(priceFormatter, addOn, result.simpleProductInfo)
                    MultistreamState.BuyAddOn(addOn.name, price)
                } else {
                    MultistreamState.NotSupported(assetTitle)
                }
            }
            SolutionResultId.ALREADY_INCLUDED -> MultistreamState.AlreadyIncluded
            SolutionResultId.NOT_INCLUDED -> MultistreamState.NotIncluded
            SolutionResultId.NOT_SUPPORTED -> MultistreamState.NotSupported(assetTitle)
        }
        return MultistreamResult.Success(multistreamState, purchaseAvailable, upgradeLink)
    }

    companion object {
        /**
         * With price texts present, price "99" and unit "kr" give "99 kr"; without them, or with
         * no info, the product's recurringPrice and periodId go to priceWithPeriod.
         */
        fun formatPrice(priceFormatter: ProductPeriodFormatter, product: SolutionProduct, info: SimpleProductInfo?): String {
            val texts = info?.priceInfo?.texts
            return if (texts == null)
                priceFormatter.priceWithPeriod(product.recurringPrice, product.periodId)
            else with(texts) { "$price $unit" }
        }
    }
}
