/*
 * Builds the custom data map sent to a cast receiver from device details, sender platform info, an
 * access token, fixed skip flags and a config-driven PPID flag. Three collaborators are fetched
 * lazily on first use and then reused, while the config API is fetched on every call. The live
 * start position and caller-supplied values are merged in last.
 */
package app.media.parameters

import app.context2.DeviceInfo
import app.device2.ConfigApi
import app.feature.AccountService
import app.session.state.AppInfoProvider
import cast.data.CastCustomData
import cast.data.CastDataSource
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import playback2.PlaybackData

/**
 * A [CastDataSource] for Sumo.
 *
 * @property authApi The authorization API.
 * @property deviceInfo The device info.
 * @property appInfo The appInfo provider.
 * @property liveStartPosition The start position for a live channel.
 * @property externalDataSources Functions whose results are added to the custom data under their keys.*/
class SumoMediaCastCustomDataFactory(
    authApiProvider: Provider<AccountService>,
    deviceInfoProvider: Provider<DeviceInfo>,
    appInfoProviderProvider: Provider<AppInfoProvider>,
    private val liveStartPosition: Long?,
    private val externalDataSources: Map<String, (playbackData: PlaybackData) -> Any?>,
    private val configControllerProvider: Provider<ConfigApi>
) : CastDataSource {

    /**
     * Lazy delegates defer each Provider.get() until first use, so constructing the factory does
     * not resolve these dependencies.
     */
    private val authApi: AccountService by lazy { authApiProvider.get() }
    private val deviceInfo: DeviceInfo by lazy { deviceInfoProvider.get() }
    private val appInfo: AppInfoProvider by lazy { appInfoProviderProvider.get() }

    override fun createCustomData(position: Long, playbackData: PlaybackData): CastCustomData {
        val device = CastCustomData(
            mapOf(
                "udid" to deviceInfo.deviceId,
                "label" to deviceInfo.deviceName
            )
        )

        val senderMetadata = CastCustomData(
            mapOf(
                "senderDeviceOs" to "Android",
                "senderDeviceOsVersion" to deviceInfo.osVersion,
                "senderDeviceModel" to deviceInfo.deviceName,
                "senderBrowser" to appInfo.browserName(),
                "senderBrowserVersion" to appInfo.browserVersion()
            )
        )

        // runBlocking blocks the calling thread until the token is fetched; a null token is sent
        // as an empty string, and a null PPID flag as false.
        val rootData = mutableMapOf<String, Any?>(
            "bearerToken" to (runBlocking { authApi.getAccessToken() } ?: ""),
            "device" to device,
            "senderMetadata" to senderMetadata,
            "appName" to appInfo.appName,
            "skipIntro" to true,
            "skipCredits" to true,
            "skipSummary" to true,
            "randomisePpid" to (configControllerProvider.get().getPpidConfig().isEnabled() ?: false),
        )
        // Only a cast starting at position 0 gets the live start: with liveStartPosition 5000,
        // position 0 adds it, position 1200 omits it.
        if (liveStartPosition != null && position == 0L) {
            rootData["liveStartPosition"] = liveStartPosition
        }
        // Each external function runs once per call; since putAll runs last, a matching key such
        // as appName is replaced by the external result, even when that result is null.
        rootData.putAll(externalDataSources.map { (key, value) -> key to value.invoke(playbackData) })

        return CastCustomData(rootData)
    }
}
