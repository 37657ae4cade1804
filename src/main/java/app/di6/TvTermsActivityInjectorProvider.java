/*
 * Each get() call builds a new TermsInjectorFactory from the self field of the AppComponent passed
 * to the constructor.
 */
package app.di6;

public final class TvTermsActivityInjectorProvider implements vg.a_2<Object> {
    public final AppComponent component;

    public TvTermsActivityInjectorProvider(AppComponent appComponent) {
        component = appComponent;
    }

    @Override
    public final Object get() {
        return new TermsInjectorFactory(component.self);
    }
}
