/*
 * Builds an AiService from four injected providers each time get is called. The Setup,
 * SettingsSource and Codec providers are resolved on the spot, while the AiApi provider is passed
 * on wrapped by ProviderUtils.doubleCheck instead of being called here.
 */
package app.ai;

import app.model.Setup;
import di.Factory;
import di.ProviderUtils;
import javax.inject.Provider;
import player.settings3.SettingsSource;
import serialization2.Codec;

public final class SessionFactory implements Factory {
    public final Provider<SettingsSource> accountProvider;
    public final Provider<AiApi> handlerProvider;
    public final Provider<Codec> trackerProvider;
    public final Provider<Setup> sessionProvider;

    public SessionFactory(final Provider<Setup> sessionProvider, final Provider<SettingsSource> accountProvider, final Provider<AiApi> handlerProvider, final Provider<Codec> trackerProvider) {
        super();
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.handlerProvider = handlerProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        // A new AiService is created on every call; nothing is cached in this factory.
        return new AiService(this.sessionProvider.get(), this.accountProvider.get(), ProviderUtils.doubleCheck(this.handlerProvider), this.trackerProvider.get());
    }
}
