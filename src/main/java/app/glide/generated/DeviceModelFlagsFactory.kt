package app.glide.generated

import app.context2.DeviceInfo
import di.Factory
import javax.inject.Provider

/**
 * Builds new [DeviceModelFlags] for the current device info on every get().
 */
class DeviceModelFlagsFactory(
    private val deviceInfoProvider: Provider<DeviceInfo>,
) : Factory<DeviceModelFlags> {

    override fun get(): DeviceModelFlags = DeviceModelFlags(deviceInfoProvider.get())
}
