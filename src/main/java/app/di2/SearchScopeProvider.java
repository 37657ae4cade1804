/*
 * Each get returns a new SearchScopeInjectorFactory built from the component's self reference.
 */
package app.di2;

import javax.inject.Provider;

public final class SearchScopeProvider implements Provider<Object> {
    public final AppComponent component;

    public SearchScopeProvider(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final Object get() {
        return new SearchScopeInjectorFactory(this.component.self);
    }
}
