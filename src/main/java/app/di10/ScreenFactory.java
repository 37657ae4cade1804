/*
 * Creates a new LiveEpgViewModel on each get() from five stored providers, resolving every one of
 * them at that moment.
 */
package app.di10;

import app.controllers.NavigationController;

public final class ScreenFactory implements di.Factory {

    public final javax.inject.Provider<NavigationController> navigationController;
    public final javax.inject.Provider<analytics.AnalyticsController> analyticsController;
    public final javax.inject.Provider<app.auth2.AuthRouter> authRouter;
    public final javax.inject.Provider<app.dependency2.LiveContentForEpgUseCase> liveContentForEpgUseCase;
    public final javax.inject.Provider<app.factories2.PlayerDataLoaderWithHandler> playerDataLoader;

    /**
     * The arguments are taken by position and stored unchanged. The last one, a StoreFactory, is
     * kept in the playerDataLoader field.
     */
    public ScreenFactory(javax.inject.Provider navigationController, javax.inject.Provider analyticsController, javax.inject.Provider authRouter, javax.inject.Provider liveContentForEpgUseCase, app.factories2.StoreFactory playerDataLoader) {

        this.navigationController = navigationController;
        this.analyticsController = analyticsController;
        this.authRouter = authRouter;
        this.liveContentForEpgUseCase = liveContentForEpgUseCase;
        this.playerDataLoader = playerDataLoader;
    }

    @Override
    public Object get() {

        // Each call reads all five providers again, in field order, and passes the results by
        // position to LiveEpgViewModel. The order here must therefore match that constructor's
        // parameters.
        return new LiveEpgViewModel(this.navigationController.get(), this.analyticsController.get(), this.authRouter.get(), this.liveContentForEpgUseCase.get(), this.playerDataLoader.get());
    }
}
