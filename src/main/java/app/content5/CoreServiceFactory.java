package app.content5;

import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import kf.d_2;
import javax.inject.Provider;

/**
 * Creates a DeviceState from the current DeviceModelFlags and Setup each time get() runs, fetching
 * both from their javax.inject providers.
 */
public final class CoreServiceFactory implements d_2<DeviceState> {
    public final Provider<DeviceModelFlags> firstProvider;
    public final Provider<Setup> secondProvider;

    public CoreServiceFactory(Provider<DeviceModelFlags> deviceModelFlagsProvider, Provider<Setup> setupProvider) {
        this.firstProvider = deviceModelFlagsProvider;
        this.secondProvider = setupProvider;
    }

    @Override
    public DeviceState get() {
        DeviceModelFlags firstArg = firstProvider.get();
        Setup secondArg = secondProvider.get();
        // The DeviceState constructor takes Setup first and the flags second, the reverse of the
        // order they are fetched in.
        return new DeviceState(secondArg, firstArg);
    }
}
