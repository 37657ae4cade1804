/*
 * Creates a ProcessBuildingPlaybackRequest from four providers: account service, device info, app
 * info and config API. Unlike AuthRequirementFactory, get() resolves none of them. The providers
 * are forwarded unchanged, so the built object fetches each dependency itself when it needs it.
 */
package app.di.feature;

import app.context2.DeviceInfo;
import app.device2.ConfigApi;
import app.feature.AccountService;
import app.session.state.AppInfoProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessBuildingPlaybackRequestFactory implements Factory {

    public final Provider<AccountService> accountServiceProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<AppInfoProvider> appInfoProvider;
    public final Provider<ConfigApi> configApiProvider;

    /**
     * provider through provider4 map, in order, to the account service, device info, app info and
     * config API providers.
     */
    public ProcessBuildingPlaybackRequestFactory(Provider<AccountService> provider, Provider<DeviceInfo> provider2, Provider<AppInfoProvider> provider3, Provider<ConfigApi> provider4) {
        this.accountServiceProvider = provider;
        this.deviceInfoProvider = provider2;
        this.appInfoProvider = provider3;
        this.configApiProvider = provider4;
    }

    @Override
    public Object get() {
        Provider<AccountService> accountServiceProvider = this.accountServiceProvider;
        Provider<DeviceInfo> deviceInfoProvider = this.deviceInfoProvider;
        Provider<AppInfoProvider> appInfoProvider = this.appInfoProvider;
        Provider<ConfigApi> configApiProvider = this.configApiProvider;
        return new ProcessBuildingPlaybackRequest(accountServiceProvider, deviceInfoProvider, appInfoProvider, configApiProvider);
    }
}
