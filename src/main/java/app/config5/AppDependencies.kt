/*
 * Declares a single aggregate of getters through which a consumer reaches shared app services:
 * preferences, session state, a coroutine scope and dispatchers, analytics, remote config,
 * subtitles, feature sets, experiments, favorites, AI and network request setup. It holds no state
 * and fixes no call order. The implementing class decides whether each getter hands out a shared
 * or a new instance.
 */
package app.config5

import app.restring.ResourceStringProvider
import app.features.ProviderFeature
import app.features.ServiceFeature
import app.component2.ComponentProvider
import session.SessionStateHolder
import app.factory5.AnalyticsTracker
import app.model.Setup
import core.CoreApplication
import app.ai.AiService
import subtitles.SubtitleService
import app.sports.api.FavoritesService
import analytics.AnalyticsController
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import app.glide.generated.ResourcesProvider
import app.glide.generated.ExceptionCallback
import app.data.SdkLibraryAccess
import app.di.factories.RegexController
import app.preferences.DownloadsPreferences
import app.preferences.UserPreferences
import player.settings3.SettingsSource
import app.coroutines.AppCoroutineDispatchers
import app.usecase.ExperimentAssignment
import app.device2.ConfigApi
import kotlinx.coroutines.CoroutineScope

interface AppDependencies {
    fun getRegexController(): RegexController
    fun getUserPreferences(): UserPreferences
    fun getSessionStateHolder(): SessionStateHolder
    fun getCoroutineScope(): CoroutineScope
    fun getResourceStringProvider(): ResourceStringProvider
    fun getProviderFeatures(): java.util.Set<@JvmSuppressWildcards ProviderFeature>
    fun getServiceFeatures(): java.util.Set<@JvmSuppressWildcards ServiceFeature>
    fun getDownloadsPreferences(): DownloadsPreferences
    fun getAnalyticsController(): AnalyticsController
    fun getConfigApi(): ConfigApi
    fun getSettingsSource(): SettingsSource
    /**
     * Named getContext but typed as CoreApplication, so callers get that concrete type rather than
     * a plain Context.
     */
    fun getContext(): CoreApplication
    fun getSubtitleService(): SubtitleService
    fun getResourcesProvider(): ResourcesProvider
    fun getExceptionCallback(): ExceptionCallback
    fun getAnalyticsTracker(): AnalyticsTracker
    fun getAppCoroutineDispatchers(): AppCoroutineDispatchers
    fun getSdkLibraryAccess(): SdkLibraryAccess
    fun getExperimentAssignment(): ExperimentAssignment
    fun getComponentProvider(): ComponentProvider
    fun getFavoritesService(): FavoritesService
    fun getRequestConfiguration(): RequestConfiguration
    fun getAiService(): AiService
    fun getSetup(): Setup
}
