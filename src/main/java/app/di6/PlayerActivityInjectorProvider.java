/*
 * Each get() call returns a new PlayerActivityInjectorFactory built from the self field of the
 * AppComponent this provider was given.
 */
package app.di6;

import javax.inject.Provider;

public final class PlayerActivityInjectorProvider implements Provider<Object> {

    public final AppComponent component;

    public PlayerActivityInjectorProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new PlayerActivityInjectorFactory(component.self);
    }
}
