/*
 * Creates a new SetupConfig on each get() call. It resolves the Setup provider and then the
 * device-flags provider, with no caching, so every call yields a distinct object.
 */
package app.setup;

import app.glide.generated.DeviceModelFlags;
import app.model.Setup;

public final class DeviceBoundFactory implements kf.d_2 {
    public final vg.a_2<Setup> setupProvider;
    public final vg.a_2<DeviceModelFlags> deviceInfoProvider;

    public DeviceBoundFactory(vg.a_2<Setup> setupProvider, vg.a_2<DeviceModelFlags> deviceInfoProvider) {
        this.setupProvider = setupProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        return new SetupConfig(setupProvider.get(), deviceInfoProvider.get());
    }
}
