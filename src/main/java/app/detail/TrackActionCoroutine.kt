/*
 * Sends a call-to-action tracking event for one content id through the view model's analytics use
 * case.
 */
package app.detail

import app.content5.CallToActionTrackingInfo

internal class TrackActionCoroutine(
    private val viewModel: DetailViewModel,
    private val contentId: String,
    private val event: CallToActionTrackingInfo
) {
    suspend operator fun invoke() {
        viewModel.analyticsUseCase.sendAnalytics(contentId, event)
    }
}
