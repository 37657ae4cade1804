/*
 * Builds a new AuthenticatedDomains on every get() call from the RequestConfiguration the provider
 * returns at that moment; nothing is cached here.
 */
package app.network;

import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class RequestConfigurationFactory implements kf.d_2<AuthenticatedDomains> {
    public final vg.a_2<RequestConfiguration> configurationProvider;

    public RequestConfigurationFactory(vg.a_2<RequestConfiguration> provider) {
        this.configurationProvider = provider;
    }

    @Override
    public AuthenticatedDomains get() {
        RequestConfiguration requestConfiguration = this.configurationProvider.get();
        return new AuthenticatedDomains(requestConfiguration);
    }
}
