/*
 * Fills a ParentalControlFragment: eventBus as its AuthPresentationApi, a new ViewModelFactory
 * from createCallbackMap, then the analytics tracker through setAnalyticsTracker. A null argument
 * fails at the first field write.
 */
package app.di2;

import injector.MembersInjector;
import parentalcontrol.ParentalControlFragment;

public final class SettingsScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public SettingsScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        ParentalControlFragment parentalControlFragment = (ParentalControlFragment)obj;
        AppComponent appComponent = this.component;
        parentalControlFragment.authPresentationApi = appComponent.eventBus;
        parentalControlFragment.viewModelFactory = appComponent.createCallbackMap();
        parentalControlFragment.setAnalyticsTracker(this.component.analyticsTracker);
    }
}
