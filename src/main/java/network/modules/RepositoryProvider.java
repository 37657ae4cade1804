/*
 * Assembles a device info object from five injected values: a Context, a PlayerHost, an
 * AppInfoProvider, a PlayerApi2 and a DeviceInfo. Each value is fetched from its provider on every
 * get call and passed on in that order, so each call builds a new object.
 */
package network.modules;

import android.content.Context;

import app.context2.ContextProviderFactory;
import app.context2.DeviceInfo;

import media.playback.events.PlayerHost;

import app.player.api.PlayerApi2;

import app.session.state.AppInfoProvider;

import di.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory {
    /**
     * The names do not match the types: cacheProvider yields the AppInfoProvider, fetcherProvider
     * the PlayerHost, statsProvider the PlayerApi2 and sessionProvider the DeviceInfo.
     */
    public final Provider<AppInfoProvider> cacheProvider;
    public final Provider<Context> contextProvider;
    public final Provider<PlayerHost> fetcherProvider;
    public final Provider<PlayerApi2> statsProvider;
    public final Provider<DeviceInfo> sessionProvider;

    /**
     * Four parameters are raw Providers, so a provider of the wrong type fails with
     * ClassCastException only when get runs.
     */
    public RepositoryProvider(Provider contextProvider, Provider fetcherProvider, Provider cacheProvider, Provider statsProvider, ContextProviderFactory sessionProvider) {
        this.contextProvider = contextProvider;
        this.fetcherProvider = fetcherProvider;
        this.cacheProvider = cacheProvider;
        this.statsProvider = statsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override // di.Factory
    public Object get() {
        // Providers are called in a fixed order: context, host, app info, player API, then device
        // info.
        Context contextProvider = this.contextProvider.get();

        PlayerHost fetcherProvider = this.fetcherProvider.get();

        AppInfoProvider cacheProvider = this.cacheProvider.get();

        PlayerApi2 statsProvider = this.statsProvider.get();

        DeviceInfo sessionProvider = this.sessionProvider.get();

        // The argument order must match the constructor's parameter order.
        return new MuxDeviceInfo(contextProvider, fetcherProvider, cacheProvider, statsProvider, sessionProvider);
    }
}
