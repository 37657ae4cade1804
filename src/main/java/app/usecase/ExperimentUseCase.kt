package app.usecase

import analytics.AnalyticsController
import app.ai.AiService
import app.ai.GetExperimentsCoroutine
import no.tv2.android.lib.data.sumo.retryOnRetrofitNetworkError
import no.tv2.sumo.data.ai.dto.ExperimentInformationApi

class ExperimentUseCase(
    private val aiService: AiService,
    private val experiments: ExperimentAssignment,
    private val analyticsController: AnalyticsController,
) {

    suspend fun fetchExperiments(
        userId: String?,
        profileId: String?,
        kidsProfile: Boolean
    ): List<String> {
        // The cached experiments only apply to the ids they were fetched for
        if (experiments.userId != userId || experiments.profileId != profileId) {
            experiments.experiments = null
        }
        val cachedExperiments = experiments.experiments

        // An empty cached list still counts as cached; only null leads to a fetch.
        if (cachedExperiments != null) return cachedExperiments

        val experimentApi = GetExperimentsCoroutine(
            aiService,
            userId!!, profileId!!,
            kidsProfile,
        )
        val experimentInfo =
            retryOnRetrofitNetworkError { experimentApi() } as ExperimentInformationApi

        // The list is cached together with the ids it was fetched for.
        experiments.experiments = experimentInfo.experiments
        experiments.userId = userId
        experiments.profileId = profileId

        // Only the first matching experiment is tracked, checked in this order.
        when {
            experimentInfo.experiments.contains("shunt_show") -> {
                trackExperimentParts("shunt_show")
            }
            // The name is matched with or without a trailing space.
            experimentInfo.experiments.contains("shunt_noshow") || experimentInfo.experiments.contains("shunt_noshow ") -> {
                trackExperimentParts("shunt_noshow")
            }
            experimentInfo.experiments.contains("shunt_notlog") -> {
                trackExperimentParts("shunt_notlog")
            }
        }

        return experimentInfo.experiments
    }

    fun trackExperimentParts(experiment: String) {
        // For example, "shunt_show" splits into "shunt" and "show"; names without an underscore
        // are not tracked, and parts after the second are ignored.
        val experimentSplit = experiment.split("_")
        if (experimentSplit.size > 1) {
            // use experimentSplit[0] for the first parts and experimentSplit[1] for the second parts
            analyticsController.analyticsApi.setUserProperty("experimentName", experimentSplit[0])
            analyticsController.analyticsApi.setUserProperty("experimentAlternative", experimentSplit[1])
        }
    }
}
