/*
 * Builds the cast custom-data factory parameter from the results of other processes. produce looks
 * for a PlaybackStartPositionParameter and keeps its start position only when the value is a live
 * position. It passes that position, the four injected providers and sharedMap into a new
 * SumoMediaCastCustomDataFactory, and returns the factory wrapped as a parameter.
 */
package app.di.feature

import app.context2.DeviceInfo
import app.feature.AccountService
import app.asset.PlaybackStartPositionParameter
import app.media.parameters.SumoCastCustomDataFactory as SumoCastCustomDataFactoryParameter
import app.media.parameters.SumoMediaCastCustomDataFactory
import app.device2.ConfigApi
import app.session.state.AppInfoProvider
import javax.inject.Provider
import player.state.PlaybackPosition
import process.AssetProcessCore
import process.result.Process

class ProcessBuildingPlaybackRequest(
    private val authApiProvider: Provider<AccountService>,
    private val deviceInfoProvider: Provider<DeviceInfo>,
    private val appInfoProviderProvider: Provider<AppInfoProvider>,
    private val configControllerProvider: Provider<ConfigApi>
) : AssetProcessCore() {

    // One map shared by every factory this process creates
    val sharedMap = LinkedHashMap<String, ExternalDataSource>()

    override val dependency = AdsDependency

    override suspend fun produce(processes: Set<Process>): Process {
        // The start position is null when there is no start-position parameter, when its value is
        // a Vod position, or when the live position has no start. In each of these cases the
        // factory receives null.
        val startPosition = processes
            .filterIsInstance<PlaybackStartPositionParameter>()
            .firstOrNull()
            ?.value
            ?.let { it as? PlaybackPosition.Live }
            ?.startPosition

        val factory = SumoMediaCastCustomDataFactory(
            authApiProvider,
            deviceInfoProvider,
            appInfoProviderProvider,
            startPosition,
            sharedMap,
            configControllerProvider
        )
        return SumoCastCustomDataFactoryParameter(factory)
    }
}
