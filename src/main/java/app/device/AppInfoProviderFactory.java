package app.device;

import android.content.Context;

import app.context2.DeviceInfo;
import app.session.state.AppInfoProvider;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.sdk.session.config.ConfigArgs;

/**
 * Builds the app's information (versions, user agent, device id) from the context, the session's
 * config and the device info, anew on each get().
 */
public final class AppInfoProviderFactory implements Factory<AppInfoProvider> {
    public final Provider<? extends Context> contextProvider;
    public final Provider<ConfigArgs> configArgsProvider;
    public final Provider<?> deviceInfoProvider;

    public AppInfoProviderFactory(Provider<? extends Context> contextProvider,
            Provider<ConfigArgs> configArgsProvider, Provider<?> deviceInfoProvider) {
        this.contextProvider = contextProvider;
        this.configArgsProvider = configArgsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public AppInfoProvider get() {
        return new DefaultAppInfoProvider(contextProvider.get(), configArgsProvider.get(),
                (DeviceInfo) deviceInfoProvider.get());
    }
}
