/*
 * Fills a FenlaRoFragment: eventBus as its AuthPresentationApi, a new ViewModelFactory, and the
 * analytics tracker written straight into its injector field rather than through a setter.
 */
package app.di2;

import injector.MembersInjector;
import app.fenlaro.FenlaRoFragment;

public final class ProfileScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public ProfileScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        FenlaRoFragment fenlaRoFragment = (FenlaRoFragment)obj;
        AppComponent appComponent = this.component;
        fenlaRoFragment.authPresentationApi = appComponent.eventBus;
        fenlaRoFragment.viewModelFactory = appComponent.createCallbackMap();
        fenlaRoFragment.injector = this.component.analyticsTracker;
    }
}
