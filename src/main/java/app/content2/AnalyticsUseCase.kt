/*
 * Sends call-to-action tracking data to the given url. sendAnalytics copies the four fields of
 * CallToActionTrackingInfo into a CallToActionTrackingInfoDetailsApi and runs SendAnalytics inside
 * retryOnRetrofitNetworkError. It turns any failure into a Result whose exception is logged rather
 * than thrown, so callers never see a send error.
 */
package app.content2

import app.ai.AiService
import app.ai.SendAnalytics
import app.content5.CallToActionTrackingInfo
import java.util.concurrent.CancellationException
import logging.Logger2
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.ai.dto.CallToActionTrackingInfoDetailsApi

class AnalyticsUseCase(
    private val aiService: AiService,
) {

    suspend fun sendAnalytics(
        url: String,
        trackingInfo: CallToActionTrackingInfo,
    ) {
        try {
            Result.success(
                CallToActionTrackingInfoDetailsApi(
                contentId = trackingInfo.contentId,
                contentTitle = trackingInfo.contentTitle,
                buttonId = trackingInfo.buttonId,
                buttonText = trackingInfo.buttonText,
            ).run {
                retryOnRetrofitNetworkError {
                    SendAnalytics(aiService, url, this@run)()
                }
            })
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; only other throwables
            // are logged.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }.exceptionOrNull()?.let {
            Logger2.tag("AnalyticsUseCase")
            Logger2.e(it)
        }
    }

}
