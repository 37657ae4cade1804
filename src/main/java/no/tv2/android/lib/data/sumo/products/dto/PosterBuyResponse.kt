/*
 * Two-outcome result where Success wraps PosterBuyInfo and Error wraps PosterBuyError; because the
 * class is sealed, a when expression over it needs no else branch.
 */
package no.tv2.android.lib.data.sumo.products.dto

sealed class PosterBuyResponse {
    data class Success(val posterBuyInfo: PosterBuyInfo) : PosterBuyResponse()
    data class Error(val posterBuyError: PosterBuyError) : PosterBuyResponse()
}
