/*
 * Each get() call builds a new EpgActivityInjectorFactory from the self field of the AppComponent
 * held since construction.
 */
package app.di6;

public final class EpgActivityInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public EpgActivityInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new EpgActivityInjectorFactory(component.self);
    }
}
