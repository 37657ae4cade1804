package app.ima;

import app.components.ErrorResolver;
import ima.ImaAdsComponentFactory;

/**
 * Factory of the IMA ads component registered as the ApiModule; it resolves each player session's
 * scoped component through the given ErrorResolver provider.
 */
public final class DefaultApiModuleFactory implements kf.d_2<ImaAdsComponentFactory> {
    public final vg.a_2<ErrorResolver> sessionFactoryProvider;

    public DefaultApiModuleFactory(vg.a_2<ErrorResolver> sessionFactoryProvider) {
        this.sessionFactoryProvider = sessionFactoryProvider;
    }

    @Override
    public ImaAdsComponentFactory get() {
        return new ImaAdsComponentFactory(this.sessionFactoryProvider);
    }
}
