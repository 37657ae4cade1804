/*
 * Serializable outcome holder: a required solution id plus optional product, add-on and info
 * fields that decode as null when absent.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SolutionResult(
    val solution: SolutionResultId,
    val activeProduct: SolutionProduct? = null,
    val newProduct: SolutionProduct? = null,
    val addOn: SolutionProduct? = null,
    val simpleProductInfo: SimpleProductInfo? = null
)
