/*
 * Fills a PasswordEditFragment: authRepository as its configHolder, eventBus as its
 * AuthPresentationApi, a fresh ViewModelFactory, the eventApi, and finally the analytics tracker
 * through setAnalyticsApi. A null argument fails at the first field write.
 */
package app.di2;

import injector.MembersInjector;
import auth.ui.PasswordEditFragment;

public final class SearchScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public SearchScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        PasswordEditFragment passwordEditFragment = (PasswordEditFragment)obj;
        AppComponent appComponent = this.component;
        passwordEditFragment.configHolder = appComponent.authRepository;
        passwordEditFragment.authPresentationApi = appComponent.eventBus;
        passwordEditFragment.viewModelFactory = appComponent.createCallbackMap();
        passwordEditFragment.eventApi = this.component.eventApi;
        passwordEditFragment.setAnalyticsApi(this.component.analyticsTracker);
    }
}
