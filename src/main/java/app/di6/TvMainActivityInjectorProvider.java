/*
 * Each get() call builds a new TvMainActivityInjectorFactory from the self field of the
 * AppComponent passed to the constructor.
 */
package app.di6;

public final class TvMainActivityInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public TvMainActivityInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new TvMainActivityInjectorFactory(component.self);
    }
}
