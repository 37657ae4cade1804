/*
 * Sends call-to-action tracking details for an id to the API and returns whatever that call
 * returns.
 */
package app.ai

import no.tv2.sumo.data.ai.dto.CallToActionTrackingInfoDetailsApi

class SendAnalytics(
    private val service: AiService,
    private val id: String,
    private val trackingInfo: CallToActionTrackingInfoDetailsApi,
) {
    suspend operator fun invoke() = service.aiApi.sendTrackingInfo(id, trackingInfo)
}
