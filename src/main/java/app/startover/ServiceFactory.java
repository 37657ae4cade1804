/*
 * Creates a new StartOverViewModel on each get() call. It resolves eight providers and passes
 * their values to the view model's constructor in a fixed order. Nothing is cached, so every call
 * resolves all providers again and returns a distinct view model. The field names do not describe
 * what each provider holds, so wiring changes must follow the constructor parameters.
 */
package app.startover;

import app.content2.ContentUseCase;
import app.content2.PlayableUseCase;
import app.controllers.NavigationController;
import app.controllers.NavigationResultEmitter;
import app.factories2.PlayerDataLoaderWithHandler;
import app.factories2.StoreFactory;
import app.usecase.LoginUseCase;

import live2.LiveControllerContract;

import session.SessionStateHolder;

public final class ServiceFactory implements kf.d_2 {
    /**
     * Each field holds what its constructor parameter names: configProvider holds the live
     * controller, userProvider the navigation controller, settingsProvider the content use case
     * and networkProvider the playable use case. featureProvider holds the login use case,
     * cacheProvider the player data loader, analyticsProvider the session state holder and
     * contextProvider the navigation result emitter.
     */
    public final vg.a_2<LiveControllerContract> configProvider;
    public final vg.a_2<NavigationController> userProvider;
    public final vg.a_2<ContentUseCase> settingsProvider;
    public final vg.a_2<PlayableUseCase> networkProvider;
    public final vg.a_2<LoginUseCase> featureProvider;
    public final vg.a_2<PlayerDataLoaderWithHandler> cacheProvider;
    public final vg.a_2<SessionStateHolder> analyticsProvider;
    public final vg.a_2<NavigationResultEmitter> contextProvider;

    public ServiceFactory(vg.a_2 liveController,
                          vg.a_2 navigationController,
                          vg.a_2 contentUseCase,
                          vg.a_2 playableUseCase,
                          vg.a_2 loginUseCase,
                          StoreFactory playerDataLoader,
                          vg.a_2 sessionStateHolder,
                          vg.a_2 navigationResultEmitter) {
        this.configProvider = liveController;
        this.userProvider = navigationController;
        this.settingsProvider = contentUseCase;
        this.networkProvider = playableUseCase;
        this.featureProvider = loginUseCase;
        this.cacheProvider = playerDataLoader;
        this.analyticsProvider = sessionStateHolder;
        this.contextProvider = navigationResultEmitter;
    }

    @Override
    public Object get() {
        // The providers are resolved in the view model's argument order. Reordering these lines
        // changes only the order of resolution, but reordering the constructor arguments below
        // would mismatch types.
        LiveControllerContract liveController = configProvider.get();
        NavigationController navigationController = userProvider.get();
        ContentUseCase contentUseCase = settingsProvider.get();
        PlayableUseCase playableUseCase = networkProvider.get();
        LoginUseCase loginUseCase = featureProvider.get();
        PlayerDataLoaderWithHandler playerDataLoader = cacheProvider.get();
        SessionStateHolder sessionStateHolder = analyticsProvider.get();
        NavigationResultEmitter navigationResultEmitter = contextProvider.get();
        return new StartOverViewModel(
                liveController,
                navigationController,
                contentUseCase,
                playableUseCase,
                loginUseCase,
                playerDataLoader,
                sessionStateHolder,
                navigationResultEmitter
        );
    }
}
