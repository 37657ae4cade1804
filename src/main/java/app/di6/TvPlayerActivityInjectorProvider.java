/*
 * Each get() call builds a new PlayerInjectorFactory from the self field of the AppComponent
 * passed to the constructor.
 */
package app.di6;

public final class TvPlayerActivityInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public TvPlayerActivityInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new PlayerInjectorFactory(component.self);
    }
}
