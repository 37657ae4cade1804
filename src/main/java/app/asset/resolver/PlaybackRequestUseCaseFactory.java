/*
 * Gathers five providers and, on every get(), resolves all of them into a new
 * PlaybackRequestUseCase. Nothing is resolved or cached at construction, so each request use case
 * sees the providers' values at the moment it is built.
 */
package app.asset.resolver;

import app.context2.DeviceInfo;
import app.device2.ConfigApi;
import app.session.state.AppInfoProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.playback.PlayService;
import serialization2.Codec;

/**
 * Builds a new PlaybackRequestUseCase on each get() from the device and app info, the play service,
 * the JSON codec and the config API.
 */
public final class PlaybackRequestUseCaseFactory implements Factory<PlaybackRequestUseCase> {

    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppInfoProvider> appInfoProviderProvider;
    public final Provider<PlayService> playServiceProvider;
    public final Provider<Codec> jsonParserProvider;
    public final Provider<ConfigApi> configControllerApiProvider;

    /**
     * The constructor only stores the providers and calls none of them. A provider that cannot
     * supply its value yet is therefore harmless until get() runs.
     */
    public PlaybackRequestUseCaseFactory(Provider<DeviceInfo> deviceInfoProvider, Provider<AppInfoProvider> appInfoProviderProvider, Provider<PlayService> playServiceProvider, Provider<Codec> jsonParserProvider, Provider<ConfigApi> configControllerApiProvider) {
        this.deviceInfoProvider = deviceInfoProvider;
        this.appInfoProviderProvider = appInfoProviderProvider;
        this.playServiceProvider = playServiceProvider;
        this.jsonParserProvider = jsonParserProvider;
        this.configControllerApiProvider = configControllerApiProvider;
    }

    @Override
    public PlaybackRequestUseCase get() {
        // The providers are resolved left to right in constructor order: device info, app info,
        // play service, the Codec from jsonParserProvider, then the config API. A failure in any
        // provider stops the build before the use case exists.
        return new PlaybackRequestUseCase(this.deviceInfoProvider.get(), this.appInfoProviderProvider.get(), this.playServiceProvider.get(), this.jsonParserProvider.get(), this.configControllerApiProvider.get());
    }
}
