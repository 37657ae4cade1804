package app.config4

import app.context2.DeviceInfo
import app.device2.Config
import app.device2.Device
import di.providers.PlayerCapabilities
import javax.inject.Provider
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import no.tv2.android.lib.internal.config.RemoteDevice
import serialization2.Codec

/**
 * Turns the modules config JSON into the [Config] of this device: the entry of the device list
 * whose model (and version, when the entry names one) matches, else the entry with no model, else
 * [Device.DEFAULT].
 */
class ConfigParser(
    private val json: Provider<Codec>,
    private val deviceInfo: Provider<DeviceInfo>,
    private val playerCapabilities: Provider<PlayerCapabilities>,
) {

    /**
     * Throws when the JSON does not decode.
     */
    fun parse(value: String): Config {
        val remote = json.get().decodeAs(RemoteConfig.serializer(), value)!!
        val info = deviceInfo.get()
        val device = remote.devices.firstOrNull {
            it.model.equals(info.model, ignoreCase = true) && it.version == info.osVersion
        } ?: remote.devices.firstOrNull {
            it.model.equals(info.model, ignoreCase = true) && it.version.isEmpty()
        } ?: remote.devices.firstOrNull { it.model.isEmpty() }

        return Config(
            device = device?.let { toDevice(it) } ?: Device.DEFAULT,
            disableTvovAdTracking = remote.disableTvovAdTracking,
        )
    }

    private fun toDevice(remote: RemoteDevice): Device =
        Device(
            model = remote.model,
            version = remote.version,
            widevineL3 = remote.widevineL3,
            filterHd = remote.filterHd,
            maxVideoHeight = remote.maxVideoHeight as Integer?,
            playbackFpsLimit = remote.playbackFpsLimit as Integer?,
            allowUpdates = remote.allowUpdates,
            usePlayReady = remote.usePlayReady,
            // 4K streams are HEVC: without an H265 decoder the device gets no 4K.
            support4k = remote.supports4k && playerCapabilities.get().h265Supported.value,
            ads = remote.ads,
            tunneling = remote.tunneling,
            forceAsyncBuffering = remote.forceAsyncBuffering as java.lang.Boolean?,
            syncCodecInteractions = remote.syncCodecInteractions,
            useDrmSessionForClearContent = remote.useDrmSessionForClearContent as java.lang.Boolean?,
        )

    /** The modules config JSON: the device list and the TVOV ad tracking switch. */
    @Serializable
    internal data class RemoteConfig(
        val devices: List<RemoteDevice> = emptyList(),
        @SerialName("disable_tvov_ad_tracking") val disableTvovAdTracking: Boolean = false,
    )
}
