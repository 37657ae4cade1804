/*
 * Factory that builds a new Auth0Credentials on every get() from four providers, which supply an
 * Auth0Config, a CredentialsManager, AppCoroutineDispatchers and an ErrorView.
 */
package app.presenter;

import auth.Auth0Config;
import com.auth0.android.authentication.storage.CredentialsManager;
import di.Factory;
import javax.inject.Provider;
import app.coroutines.AppCoroutineDispatchers;
import app.callback.ErrorView;

public final class PresenterFactory implements Factory<Auth0Credentials> {
    public final Provider<AppCoroutineDispatchers> trackerProvider;
    public final Provider<CredentialsManager> repositoryProvider;
    public final Provider<ErrorView> dispatcherProvider;
    public final Provider<Auth0Config> presenterProvider;

    public PresenterFactory(Provider<Auth0Config> presenterProvider, Provider<CredentialsManager> repositoryProvider, Provider<AppCoroutineDispatchers> trackerProvider, kf.e_2<ErrorView> dispatcherProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.trackerProvider = trackerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Auth0Credentials get() {
        // The providers are queried in Auth0Credentials' argument order. Nothing is cached, so
        // each call takes whatever the four providers return at that moment.
        Auth0Config presenter = this.presenterProvider.get();
        CredentialsManager repository = this.repositoryProvider.get();
        AppCoroutineDispatchers tracker = this.trackerProvider.get();
        ErrorView dispatcher = this.dispatcherProvider.get();
        return new Auth0Credentials(presenter, repository, tracker, dispatcher);
    }
}
