/*
 * Fetches experiment information for one user and profile; all three values are required and
 * always sent as query parameters.
 */
package app.ai

import no.tv2.sumo.data.ai.dto.ExperimentInformationApi

class GetExperimentsCoroutine(
    private val service: AiService,
    private val userId: String,
    private val profileId: String,
    private val kidsProfile: Boolean,
) {
    suspend operator fun invoke(): ExperimentInformationApi =
        service.aiApi.getExperimentsInformation(userId, profileId, kidsProfile)
}
