/*
 * Creates a MainActivityInjector for a TvMainActivity, passing the activity itself along with the
 * component.
 */
package app.di6;

import injector.MembersInjector;
import no.tv2.android.tv.ui.main.TvMainActivity;

public final class TvMainActivityInjectorFactory implements MembersInjector.Factory {

    public final AppComponent component;

    public TvMainActivityInjectorFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public final MembersInjector create(Object instance) {
        TvMainActivity activity = (TvMainActivity) instance;
        // A null activity fails here with NullPointerException before any injector is made.
        activity.getClass();
        return new app.di6.MainActivityInjector(component, activity);
    }
}
