package app.content5;

import app.glide.generated.DeviceModelFlags;
import app.model.Setup;
import kf.d_2;
import vg.a_2;

public final class CoreServiceFactory implements d_2<DeviceState> {
    public final a_2<DeviceModelFlags> firstProvider;
    public final a_2<Setup> secondProvider;

    public CoreServiceFactory(a_2<DeviceModelFlags> deviceModelFlagsProvider, a_2<Setup> setupProvider) {
        this.firstProvider = deviceModelFlagsProvider;
        this.secondProvider = setupProvider;
    }

    @Override
    public DeviceState get() {
        DeviceModelFlags firstArg = firstProvider.get();
        Setup secondArg = secondProvider.get();
        // Arguments are passed in the reverse of provider order: the Setup comes first, then the
        // DeviceModelFlags.
        return new DeviceState(secondArg, firstArg);
    }
}
