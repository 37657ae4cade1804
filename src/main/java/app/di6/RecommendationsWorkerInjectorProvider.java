/*
 * Each get() call returns a fresh RecommendationsWorkerInjectorFactory built from the self field
 * of the AppComponent this provider was constructed with.
 */
package app.di6;

import javax.inject.Provider;

public final class RecommendationsWorkerInjectorProvider implements Provider<Object> {

    public final AppComponent component;

    public RecommendationsWorkerInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new RecommendationsWorkerInjectorFactory(component.self);
    }
}
