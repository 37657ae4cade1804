package app.service2

import app.libraries.Lifecycle
import di.collections.PlayerEventsCoordinator
import network.modules.MuxDeviceInfo
import network.modules.MuxNetworkClient

/**
 * The Mux tracking module's controller: installs the app's device info and network client in the
 * Mux SDK, and starts and stops tracking the players with the module's lifecycle.
 */
class TrackingController(
    private val playerEvents: PlayerEventsCoordinator,
    deviceInfo: MuxDeviceInfo,
    networkClient: MuxNetworkClient,
) : Lifecycle {

    init {
        bf.f.setHostDevice(deviceInfo)
        bf.f.setHostNetworkApi(networkClient)
    }

    override fun start() = playerEvents.start()

    override fun stop() = playerEvents.stop()
}
