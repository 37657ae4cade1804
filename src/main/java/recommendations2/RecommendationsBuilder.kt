/*
 * Acts as a WorkerFactory that turns a context and WorkManager's WorkerParameters into a ready
 * RecommendationsWorker. The worker is built from its two platform arguments, and then apply
 * assigns ten service properties before the same worker is returned, so a caller never gets the
 * worker without its services.
 */
package recommendations2

import ageinfo.FeedCardHelper
import analytics.AnalyticsController
import android.content.Context
import androidx.work.WorkerParameters
import app.ai.AiService
import app.config.ConfigController
import app.content2.FeedUseCase
import app.context2.DeviceInfo
import app.deeplink.DetailUriBuilder
import app.di.factories.ConfigRefreshScheduler
import app.di6.WorkerFactory
import app.factories.SessionProfileRepository
import app.preferences.UserPreferences
import javax.inject.Provider
import no.tv2.android.tv.recommendations.RecommendationsWorker

/**
 * Creates the launcher RecommendationsWorker for WorkManager and fills its services from the
 * providers, each read anew for every worker. The feed use case and config refresh providers are
 * part of the factory's arguments, but the worker keeps neither, so they are not read.
 */
class RecommendationsBuilder(
    private val configControllerProvider: Provider<ConfigController>,
    private val profileStateProvider: Provider<SessionProfileRepository>,
    private val analyticsControllerProvider: Provider<AnalyticsController>,
    private val channelPublisherProvider: Provider<TvChannelPublisher>,
    private val userPreferencesProvider: Provider<UserPreferences>,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val feedUseCaseProvider: Provider<FeedUseCase>,
    private val aiServiceProvider: Provider<AiService>,
    private val cardHelperProvider: Provider<FeedCardHelper>,
    private val refreshSchedulerProvider: Provider<ConfigRefreshScheduler>,
    private val uriBuilderProvider: Provider<DetailUriBuilder>,
    private val continueWatchingProvider: Provider<ContinueWatchingUpdater>,
) : WorkerFactory {
    /**
     * Each call makes a new worker and calls each provider it uses exactly once. If one of those
     * providers throws, create throws too and no worker is returned.
     */
    override fun create(context: Context, workerParameters: WorkerParameters): RecommendationsWorker =
        RecommendationsWorker(context, workerParameters).apply {
            configController = configControllerProvider.get()
            userProfileStateUseCase = profileStateProvider.get()
            analyticsController = analyticsControllerProvider.get()
            // The property names do not match the provider names. For example,
            // channelPublisherProvider fills recommendationsChannelHelper and uriBuilderProvider
            // fills deeplinkHelper, so check each pairing here rather than infer it from the
            // names.
            recommendationsChannelHelper = channelPublisherProvider.get()
            dataStore = userPreferencesProvider.get()
            deviceInfo = deviceInfoProvider.get()
            aiService = aiServiceProvider.get()
            cardHelper = cardHelperProvider.get()
            deeplinkHelper = uriBuilderProvider.get()
            // This is the last assignment. Two of the twelve constructor providers (feed use case
            // and config refresh) are never called.
            recommendationsContinueWatching = continueWatchingProvider.get()
        }
}
