/*
 * Fetches a promo by id, stores it in the player's promos map under that id, then hands its URL
 * and the feed card to the player; any other result only tells the listener the promo failed.
 */
package valdelio

import app.content5.FeedCard

internal class LoadPromoCoroutine(private val player: ValdeLio, private val promoId: String, private val card: FeedCard) {
    suspend operator fun invoke() {
        // Load promo from API
        val result = player.promoUseCase.getPromo(promoId)

        when (result) {
            is PromoUseCase.PromoResult.Success -> {
                // Store promo
                player.promos[promoId] = result.promo

                player.getResultCompleteFromUrlAndCard(result.promo.url, card)
            }

            else -> {
                player.listener?.onPromoFailed()
            }
        }
    }
}
