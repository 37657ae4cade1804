/*
 * Provider whose every get() returns a new ScreenComponentFactory bound to the held component's
 * self reference.
 */
package app.injection3;

import javax.inject.Provider;

public final class ComponentProvider implements vg.a_2 {
    public final InjectionComponent component;

    public ComponentProvider(InjectionComponent component) {

        this.component = component;
    }

    @Override
    public final Object get() {
        return new ScreenComponentFactory(this.component.self);
    }
}
