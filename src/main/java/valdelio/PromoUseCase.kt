/*
 * Fetches a promo on the IO dispatcher and picks one video quality for the device screen. It reads
 * the first session profile and asks for large-screen variants on tablets and TVs. Network errors
 * are retried. Any exception is logged, and the result is then NoPromo.
 */
package valdelio

import app.ai.AiService
import app.ai.GetPromo
import app.content4.Promo
import app.context2.DeviceInfo
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.Logger2
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.ai.dto.PromoApi
import no.tv2.sumo.data.ai.dto.PromoQualityApi

class PromoUseCase(
    private val dispatchers: AppCoroutineDispatchers,
    private val sessionProfileRepository: SessionProfileRepository,
    private val promoRepository: AiService,
    private val deviceInfo: DeviceInfo
) {
    /**
     * Success carries the chosen URL and variant. NoPromo covers three cases: no qualities, no
     * quality chosen, or a thrown exception.
     */
    sealed class PromoResult {
        data class Success(val promo: Promo) : PromoResult()
        object NoPromo : PromoResult()
    }

    private companion object {}

    suspend fun getPromo(promoId: String): PromoResult {
        return withContext(dispatchers.ioDispatcher) {
            runCatching {
                val sessionProfile = sessionProfileRepository.sessionProfileStateFlow().first()
                val isLargeScreen = deviceInfo.isTablet || deviceInfo.isTv
                val promoApi: PromoApi = retryOnRetrofitNetworkError {
                    GetPromo(promoRepository, promoId, isLargeScreen, sessionProfile.accessInfo)()
                }

                val promoHeight = deviceInfo.screenHeight
                val promoWidth = deviceInfo.screenWidth
                // Qualities are sorted widest first, then split by whether both sides fit the
                // screen. Example on a 1280x720 screen with widths 1920, 1280 and 640 (heights
                // 1080, 720, 360): the fitting list is 1280 then 640, so 1280 is chosen. On a
                // 600x400 screen nothing fits, so the last non-fitting entry, 640, is chosen.
                val (compatible, incompatible) = promoApi.qualities.sortedWith(
                    QualityComparator()
                ).partition { it.width <= promoWidth && it.height <= promoHeight }

                // Largest fitting quality, otherwise the smallest one that does not fit
                (compatible.firstOrNull()?.let { promoQuality ->
                    Promo(promoQuality.url, promoApi.variant)
                } ?: incompatible.lastOrNull()?.let { promoQuality ->
                    Promo(promoQuality.url, promoApi.variant)
                })?.let { PromoResult.Success(it) } ?: PromoResult.NoPromo
            }
        }.onFailure { exception ->
            Logger2.instance.setTag("PromoUseCase")
            Logger2.instance.error(exception)
        }.getOrDefault(PromoResult.NoPromo)
    }

    /**
     * Orders by width only, descending, so two qualities of equal width keep their input order
     * under the stable sort.
     */
    private class QualityComparator : Comparator<PromoQualityApi> {
        override fun compare(q1: PromoQualityApi, q2: PromoQualityApi): Int {
            // largest first
            return q2.width.compareTo(q1.width)
        }
    }
}
