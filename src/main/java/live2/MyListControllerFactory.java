/*
 * Wires a DefaultMyListController out of seven injected providers. The constructor only stores
 * them. get() resolves five of them when it is called. It passes the profile-state and login
 * providers through as they are, so the controller receives the providers themselves and not a
 * value read at construction.
 */
package live2;

import analytics.AnalyticsController;
import app.controllers.MyListUseCase;
import app.controllers.SportsMyListUseCase;
import app.coroutines.AppCoroutineDispatchers;
import app.factories.ProfileStateRepository;
import app.factory3.Clock;
import app.usecase.LoginUseCase;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new DefaultMyListController on each get(). The profile state and login are handed over
 * as providers, so the controller asks for them only when it needs them; the controller tells time
 * by the device clock.
 */
public final class MyListControllerFactory implements vg.a_2<DefaultMyListController> {
    public final javax.inject.Provider<CoroutineScope> scopeProvider;
    public final javax.inject.Provider<AnalyticsController> analyticsProvider;
    /**
     * Handed on unresolved; the controller receives this provider object itself.
     */
    public final javax.inject.Provider<ProfileStateRepository> profileStateProvider;
    public final javax.inject.Provider<MyListUseCase> myListUseCaseProvider;
    public final javax.inject.Provider<SportsMyListUseCase> sportsMyListUseCaseProvider;
    /**
     * Like the profile state, passed to the controller as a provider, not resolved in get().
     */
    public final javax.inject.Provider<LoginUseCase> loginUseCaseProvider;
    public final javax.inject.Provider<AppCoroutineDispatchers> dispatchersProvider;

    public MyListControllerFactory(javax.inject.Provider scopeProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider profileStateProvider, javax.inject.Provider myListUseCaseProvider, javax.inject.Provider sportsMyListUseCaseProvider, javax.inject.Provider loginUseCaseProvider, javax.inject.Provider dispatchersProvider) {
        this.scopeProvider = scopeProvider;
        this.analyticsProvider = analyticsProvider;
        this.profileStateProvider = profileStateProvider;
        this.myListUseCaseProvider = myListUseCaseProvider;
        this.sportsMyListUseCaseProvider = sportsMyListUseCaseProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public final DefaultMyListController get() {
        // The constructor argument order matters. The profile-state provider is third and the
        // login provider sixth. The new Clock is seventh, between the login provider and the
        // dispatchers.
        return new DefaultMyListController(scopeProvider.get(), analyticsProvider.get(), profileStateProvider, myListUseCaseProvider.get(), sportsMyListUseCaseProvider.get(), loginUseCaseProvider, new Clock(), dispatchersProvider.get());
    }
}
