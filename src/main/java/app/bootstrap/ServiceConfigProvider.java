/*
 * Returns the Tv2PlayServiceConfig from concreteProvider unchanged. Because the implemented
 * interface is used without a type argument, get() returns a plain Object that callers must cast.
 */
package app.bootstrap;

import app.sumo.wiring.RequestFactory;
import app.sumo.wiring.Tv2PlayServiceConfig;

public final class ServiceConfigProvider implements kf.d_2 {
    public final Bootstrap module;
    public final vg.a_2<Tv2PlayServiceConfig> concreteProvider;

    /**
     * Java requires RequestFactory to be assignable to vg.a_2<Tv2PlayServiceConfig> for this
     * assignment to compile.
     */
    public ServiceConfigProvider(Bootstrap module, RequestFactory concreteProvider) {
        this.module = module;
        this.concreteProvider = concreteProvider;
    }

    @Override
    public Object get() {
        // The concrete implementation is bound as it is.
        return concreteProvider.get();
    }
}
