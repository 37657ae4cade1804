/*
 * Builds a new VersionInfoText on each get() from a setup provider, a string formatter provider
 * and a ConfigFactory used as the DeviceModelFlags source. The values are resolved in that order
 * and no instance is reused across calls.
 */
package app.holders;

import javax.inject.Provider;
import app.glide.generated.ConfigFactory;
import app.glide.generated.DeviceModelFlags;
import app.glide.generated.StringFormatter;
import app.model.Setup;
import di.Factory;

public final class CompositeFactory implements Factory<VersionInfoText> {
    public final Provider<Setup> sessionProvider;

    public final Provider<StringFormatter> clockProvider;

    public final Provider<DeviceModelFlags> configProvider;

    /**
     * The first two parameters are raw Providers, so their element types are only checked when
     * get() casts them into the VersionInfoText constructor.
     */
    public CompositeFactory(
            Provider sessionProvider,
            Provider clockProvider,
            ConfigFactory configProvider) {
        this.sessionProvider = sessionProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    @Override
    public VersionInfoText get() {
        return new VersionInfoText(
                sessionProvider.get(),
                clockProvider.get(),
                configProvider.get());
    }

}
