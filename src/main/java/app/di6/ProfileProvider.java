package app.di6;

/**
 * Each get() returns a new ShareReceiverInjectorFactory built from component.self.
 */
public final class ProfileProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public ProfileProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new ShareReceiverInjectorFactory(component.self);
    }
}
