/*
 * get returns a new SettingsScopeInjectorFactory, which casts to ParentalControlFragment, the
 * class this provider is registered under.
 */
package app.di2;

import javax.inject.Provider;

public final class DetailScopeProvider implements Provider<Object> {
    public final AppComponent component;

    public DetailScopeProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new SettingsScopeInjectorFactory(this.component.self);
    }
}
