/*
 * Gathers the producers for extended playback into a ProcessSet. ExtendedPlaybackBuilder receives
 * fifteen providers plus an optional AuthRouter and puts the providers into an insertion-ordered
 * set. create() wraps that set, uncopied, in an ExtendedPlaybackProcessSet, and processes returns
 * it. The only use of the AuthRouter is to decide, during construction, whether customCastData
 * goes through addProcess.
 */
package app.factory4

import app.auth2.AuthRouter
import app.di.feature.AssetInfoProvider as AnalyticsInfoProvider
import app.di.feature.ProviderRequirementBinding as AssetInfoProvider
import app.di.feature.ConfigDependencyProvider as AssetMetadataProvider
import app.di.feature.SubscriptionDependencyProvider as AssetPermissionsProvider
import app.di.feature.SessionDependencyProvider as AuthenticatedPlaybackProvider
import app.di.feature.ProcessRetrievingStartPositionProvider as ConfigProvider
import app.di.feature.ExternalDataSourceProvider as CustomDataProvider
import app.di.feature.ProcessRetrievingDownloadProvider as LiveMetadataProvider
import app.di.feature.ResolvingProvider as OfflineDownloadedProvider
import app.di.feature.ConfigProcessProvider as ParseAdInfoProvider
import app.di.feature.PlaybackProvider as ParseConfigProvider
import app.di.feature.PlayerConfigProvider
import app.di.feature.PlaybackItemsProvider as StartPositionProvider
import app.di.feature.UserDependencyProvider as UserProfileProvider
import app.di11.ExtendedDependencyProvider
import app.factory4.ProcessSet.ProcessSetBuilder
import javax.inject.Inject
import process.AssetProcess
import process.Producer

class ExtendedPlaybackProcessSet(
    private val processSet: Set<Producer<out AssetProcess>>
) : ProcessSet {

    class ExtendedPlaybackBuilder @Inject constructor(
        authRouter: AuthRouter?,
        assetInfo: AssetInfoProvider,
        config: ConfigProvider,
        playbackResponse: AuthenticatedPlaybackProvider,
        playbackInfo: PlayerConfigProvider,
        permissions: AssetPermissionsProvider,
        assetInfoMetadata: AssetMetadataProvider,
        analyticsInfo: AnalyticsInfoProvider,
        parseAdInfo: ParseAdInfoProvider,
        parseWelmerix: ParseConfigProvider,
        startPosition: StartPositionProvider,
        extra: UserProfileProvider,
        liveMetadata: LiveMetadataProvider,
        offline: OfflineDownloadedProvider,
        val customCastData: CustomDataProvider,
        override val playbackData: ExtendedDependencyProvider
    ) : ProcessSetBuilder<ProcessSet>() {

        /**
         * Iteration follows this order. customCastData sits between parseWelmerix and
         * startPosition, so the init block's later add cannot move it or duplicate it.
         */
        override val processSet: MutableSet<Producer<out AssetProcess>> = linkedSetOf(
            assetInfo,
            config,
            playbackResponse,
            playbackInfo,
            permissions,
            assetInfoMetadata,
            analyticsInfo,
            parseAdInfo,
            parseWelmerix,
            customCastData,
            startPosition,
            extra,
            liveMetadata,
            offline,
            playbackData
        )

        /**
         * customCastData is already in the set, so add has no effect on the set. addProcess still
         * registers its ValuedProcessKey, if it has one, in playbackData's requiredFeatures, and
         * that registration is the only effect of a non-null authRouter.
         */
        init {
            authRouter?.let {
                addProcess(customCastData)
            }
        }

        override fun create(): ProcessSet {
            return ExtendedPlaybackProcessSet(processSet)
        }
    }

    override val processes get() = processSet
}
