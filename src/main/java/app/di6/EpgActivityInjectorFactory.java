/*
 * Creates the members injector for an EpgActivity: create checks that its argument is a non-null
 * EpgActivity, then returns a new EpgActivityMembersInjector bound to the AppComponent.
 */
package app.di6;

import injection.ComponentInjector;
import no.tv2.android.phone.ui.live.EpgActivity;

public final class EpgActivityInjectorFactory implements ComponentInjector.Factory {
    public final AppComponent appComponent;

    public EpgActivityInjectorFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentInjector create(Object instance) {
        ((EpgActivity) instance).getClass();
        return new EpgActivityMembersInjector(appComponent);
    }
}
