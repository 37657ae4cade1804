/*
 * Each get() call returns a new LocalSearchInjectorFactory built from the self field of the
 * AppComponent this provider was given.
 */
package app.di6;

import javax.inject.Provider;

public final class LocalSearchInjectorProvider implements Provider<Object> {

    public final AppComponent component;

    public LocalSearchInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new LocalSearchInjectorFactory(component.self);
    }
}
