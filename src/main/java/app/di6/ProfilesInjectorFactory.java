/*
 * Casts the instance to TvProfilesActivity, so a wrong type throws ClassCastException and null
 * throws NullPointerException at getClass(), then returns a new ProfilesInjector for it.
 */
package app.di6;

import no.tv2.android.tv.ui.profiles.TvProfilesActivity;

public final class ProfilesInjectorFactory implements if_.a_2.a_3 {
    public final AppComponent component;

    public ProfilesInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final if_.a_2 a(Object instance) {
        TvProfilesActivity activity = (TvProfilesActivity) instance;
        activity.getClass();
        return new ProfilesInjector(component, activity);
    }
}
