/*
 * Each get() call builds a new TrackingController from the current values of three providers:
 * player events, device info and the network client.
 */
package app.service2;

import di.collections.PlayerEventsCoordinator;

import kf.d_2;

import network.modules.ClientBuilderProvider;
import network.modules.MuxDeviceInfo;
import network.modules.MuxNetworkClient;

import vg.a_2;

public final class ServiceFactory implements d_2 {
    public final a_2<PlayerEventsCoordinator> playerEventsProvider;
    public final a_2<MuxDeviceInfo> deviceInfoProvider;
    public final a_2<MuxNetworkClient> networkClientProvider;

    /**
     * The first two parameters are raw, so the compiler does not check what they supply.
     * clientBuilderProvider is stored as the network client source, which compiles only because
     * its type is assignable to the field.
     */
    public ServiceFactory(a_2 playerEventsProvider, a_2 deviceInfoProvider, ClientBuilderProvider clientBuilderProvider) {
        this.playerEventsProvider = playerEventsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.networkClientProvider = clientBuilderProvider;
    }

    @Override
    public Object get() {
        return new TrackingController(playerEventsProvider.get(), deviceInfoProvider.get(), networkClientProvider.get());
    }
}
