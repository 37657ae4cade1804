/*
 * Each get() call returns a new MainActivityInjectorFactory built from the self field of the
 * AppComponent this provider was given.
 */
package app.di6;

import javax.inject.Provider;

public final class MainActivityInjectorProvider implements Provider<Object> {

    public final AppComponent component;

    public MainActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new MainActivityInjectorFactory(component.self);
    }
}
