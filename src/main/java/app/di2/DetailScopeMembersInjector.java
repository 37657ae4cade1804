/*
 * Fills a PhoneVerificationFragment: eventBus as its AuthPresentationApi, a fresh
 * ViewModelFactory, the component's eventApi, and the analytics tracker through setAnalytics. Each
 * injection gets its own factory but the same shared services, and a null argument fails at the
 * first field write.
 */
package app.di2;

import injector.MembersInjector;
import auth.phoneverification.PhoneVerificationFragment;

public final class DetailScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public DetailScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment)obj;
        AppComponent appComponent = this.component;
        phoneVerificationFragment.authPresentationApi = appComponent.eventBus;
        phoneVerificationFragment.viewModelFactory = appComponent.createCallbackMap();
        phoneVerificationFragment.eventApi = this.component.eventApi;
        phoneVerificationFragment.setAnalytics(this.component.analyticsTracker);
    }
}
