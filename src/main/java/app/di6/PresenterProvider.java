package app.di6;

/**
 * Each get() returns a new EpgActivityInjectorFactory built from component.self.
 */
public final class PresenterProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public PresenterProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new EpgActivityInjectorFactory(component.self);
    }
}
