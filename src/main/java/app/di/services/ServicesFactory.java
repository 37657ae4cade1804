/*
 * Builds a new AuthCoordinator on every get call from four injected providers. The authentication
 * storage and error view are fetched at once, while the Auth0Api and UserController2 providers are
 * passed to kf.c_2.a and reach the coordinator as dagger.Lazy values, so get itself never calls
 * those two providers.
 */
package app.di.services;

import app.callback.ErrorView;
import app.auth0.Auth0Api;
import app.user.UserController2;
import cache.AuthenticationStorage;
import di.Factory;
import javax.inject.Provider;

/**
 * Provides the [AuthCoordinator] from the authentication storage, the error view and
 * lazily resolved [Auth0Api] and [UserController2] instances.
 */
public final class ServicesFactory implements Factory<AuthCoordinator> {
    public final Provider<AuthenticationStorage> authenticationStorageProvider;
    public final Provider<Auth0Api> auth0ApiProvider;
    public final Provider<UserController2> userControllerProvider;
    public final Provider<ErrorView> errorViewProvider;

    /**
     * The parameters are raw Provider types, so Java does no generic type check when they are
     * stored in the typed fields.
     */
    public ServicesFactory(Provider authenticationStorageProvider, Provider auth0ApiProvider, Provider userControllerProvider, Provider errorViewProvider) {
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.auth0ApiProvider = auth0ApiProvider;
        this.userControllerProvider = userControllerProvider;
        this.errorViewProvider = errorViewProvider;
    }

    /** {@inheritDoc} */
    @Override
    public final AuthCoordinator get() {
        AuthenticationStorage authenticationStorage = authenticationStorageProvider.get();
        dagger.Lazy auth0Provider = kf.c_2.a(auth0ApiProvider);
        dagger.Lazy lazyUserController = kf.c_2.a(userControllerProvider);
        ErrorView errorView = errorViewProvider.get();
        return new app.di.services.AuthCoordinator(authenticationStorage, auth0Provider, lazyUserController, errorView);
    }
}
