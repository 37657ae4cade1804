/*
 * Fills a ForgotPasswordFragment: eventBus as its AuthPresentationApi, a new ViewModelFactory from
 * createCallbackMap, then the analytics tracker through setAnalyticsTracker. A null argument fails
 * at the first field write.
 */
package app.di2;

import app.auth.forgotpassword.ForgotPasswordFragment;
import injector.MembersInjector;

public final class PlayerScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public PlayerScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) obj;
        AppComponent appComponent = this.component;
        forgotPasswordFragment.authPresentationApi = appComponent.eventBus;
        forgotPasswordFragment.viewModelFactory = appComponent.createCallbackMap();
        forgotPasswordFragment.setAnalyticsTracker(this.component.analyticsTracker);
    }
}
