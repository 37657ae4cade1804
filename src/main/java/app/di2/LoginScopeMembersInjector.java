/*
 * Fills a UserEditFragment from the component: authRepository becomes its navigator and eventBus
 * its AuthPresentationApi, followed by a new ViewModelFactory and the eventApi. setAnalytics runs
 * last, after every field is set, and a null argument fails with NullPointerException at the first
 * field write.
 */
package app.di2;

import injector.MembersInjector;
import app.authui.edit.UserEditFragment;

public final class LoginScopeMembersInjector implements MembersInjector {
    public final AppComponent component;

    public LoginScopeMembersInjector(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        UserEditFragment userEditFragment = (UserEditFragment) obj;
        AppComponent appComponent = this.component;
        userEditFragment.navigator = appComponent.authRepository;
        userEditFragment.authPresentationApi = appComponent.eventBus;
        userEditFragment.viewModelFactory = appComponent.createCallbackMap();
        userEditFragment.eventApi = appComponent.eventApi;
        appComponent.createRequestHandler();
        userEditFragment.setAnalytics(this.component.analyticsTracker);
    }
}
