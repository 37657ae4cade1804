/*
 * Each get() call returns a new TermsInjectorFactory built from component.self rather than from
 * the component itself.
 */
package app.di6;

public final class TermsInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public TermsInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new TermsInjectorFactory(component.self);
    }
}
