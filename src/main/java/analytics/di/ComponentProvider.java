/*
 * Its get() builds a new SessionFactory over the component's self reference on every call, so each
 * caller gets its own factory.
 */
package analytics.di;

import javax.inject.Provider;

public final class ComponentProvider implements vg.a_2 {

    public final MainComponent component;

    public ComponentProvider(MainComponent component) {
        this.component = component;
    }

    @Override
    public final Object get() {
        return new SessionFactory(component.self);
    }
}
