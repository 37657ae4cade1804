package app.di6;

import javax.inject.Provider;

public final class PlayerActivityProviderFactory implements Provider<Object> {

    public final AppComponent component;

    public PlayerActivityProviderFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        // Every call builds a new PlayerActivityInjectorFactory from component.self, and nothing
        // is cached.
        return new PlayerActivityInjectorFactory(component.self);
    }
}
