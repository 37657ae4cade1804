/*
 * Each get() call builds a new ProfilesInjectorFactory from the self field of the AppComponent
 * passed to the constructor.
 */
package app.di6;

public final class TvProfilesActivityInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public TvProfilesActivityInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new ProfilesInjectorFactory(component.self);
    }
}
