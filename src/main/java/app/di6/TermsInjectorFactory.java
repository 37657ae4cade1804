/*
 * Checks that the instance is a non-null TvTermsActivity, then returns a new TermsInjector; the
 * activity itself is not passed on.
 */
package app.di6;

import no.tv2.android.tv.ui.terms.TvTermsActivity;

public final class TermsInjectorFactory implements if_.a_2.a_3 {
    public final AppComponent component;

    public TermsInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final if_.a_2 a(Object instance) {
        ((TvTermsActivity) instance).getClass();
        return new TermsInjector(component);
    }
}
