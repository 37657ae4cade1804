package app.di6;

/**
 * Each get() returns a new TvMainActivityInjectorFactory built from component.self.
 */
public final class GuideProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public GuideProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new TvMainActivityInjectorFactory(component.self);
    }
}
