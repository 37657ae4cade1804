/*
 * get returns a new DetailScopeInjectorFactory, which casts to PhoneVerificationFragment, the
 * class this provider is registered under.
 */
package app.di2;

import javax.inject.Provider;

public final class SettingsScopeProvider implements Provider<Object> {
    public final AppComponent component;

    public SettingsScopeProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new DetailScopeInjectorFactory(this.component.self);
    }
}
