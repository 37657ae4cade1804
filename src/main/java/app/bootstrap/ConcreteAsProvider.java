package app.bootstrap;

import app.sumo.wiring.Tv2PlayServiceConfig;
import app.tv2play.Tv2PlayApi;

/**
 * Returns the Tv2PlayServiceConfig instance from concreteProvider unchanged, as the Tv2PlayApi.
 */
public final class ConcreteAsProvider implements kf.d_2<Tv2PlayApi> {
    public final Bootstrap module;
    public final vg.a_2<Tv2PlayServiceConfig> concreteProvider;

    public ConcreteAsProvider(Bootstrap module, vg.a_2<Tv2PlayServiceConfig> concreteProvider) {
        this.module = module;
        this.concreteProvider = concreteProvider;
    }

    @Override
    public Tv2PlayApi get() {
        // The concrete implementation is bound as it is.
        return concreteProvider.get();
    }
}
