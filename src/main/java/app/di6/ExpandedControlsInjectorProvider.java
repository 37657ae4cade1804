/*
 * Each get() call builds a new ExpandedControlsInjectorFactory from the self field of the
 * AppComponent passed to the constructor.
 */
package app.di6;

public final class ExpandedControlsInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public ExpandedControlsInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new ExpandedControlsInjectorFactory(component.self);
    }
}
