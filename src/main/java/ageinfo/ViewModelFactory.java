/*
 * Builds a new FeedCardHelper on every get(), fetching a fresh AgeTextFormatter, ConfigController
 * and Clock from its providers in that order.
 */
package ageinfo;

import app.factory3.Clock;
import app.factory3.ServiceFactory;
import app.config5.ConfigControllerProvider;
import app.config.ConfigController;

public final class ViewModelFactory implements kf.d_2 {
    public final vg.a_2<Clock> sourceProvider;
    public final javax.inject.Provider<ConfigController> resolverProvider;
    public final vg.a_2<AgeTextFormatter> componentProvider;

    public ViewModelFactory(
            ContextBoundFactory componentProvider,
            javax.inject.Provider<ConfigController> resolverProvider) {

        // The Clock provider is not a parameter: it is always the shared ServiceFactory singleton,
        // so callers supply only the formatter factory and the config provider.
        ServiceFactory source = ServiceFactory.SingletonHolder.INSTANCE;

        this.componentProvider = componentProvider;
        this.resolverProvider = resolverProvider;
        this.sourceProvider = source;
    }

    @Override
    public Object get() {

        AgeTextFormatter component = componentProvider.get();
        ConfigController resolver = resolverProvider.get();
        Clock source = sourceProvider.get();

        return new FeedCardHelper(component, resolver, source);
    }
}
