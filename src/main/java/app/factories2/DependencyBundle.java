/*
 * Groups ten javax.inject Providers so they can be passed around as one value: SDK library access,
 * a process-set factory, playback dependencies, a session service holder, the player API, an auth
 * router, a player-load UI context, an asset result processor, an auth UI events handler and a
 * config controller. The constructor and the static create method take the same ten providers in
 * the same order. Each provider is stored unchanged in a public final field. None of them is
 * resolved here, so building a bundle creates no instance; each get() is left to whoever reads the
 * field.
 */
package app.factories2;

import javax.inject.Provider;
import app.auth2.AuthRouter;
import app.config.ConfigController;
import app.controllers.AuthUiEventsHandler;
import app.data.SdkLibraryAccess;
import app.factory4.ProcessSet;
import app.playerui.PlayerLoadUiContext;
import app.player.api.PlayerApi2;
import app.playback3.PlaybackDependencies;
import app.playback3.SessionServiceHolder;

public final class DependencyBundle {

    public final Provider<SdkLibraryAccess> fileProvider;

    /**
     * The wildcard type argument means readers get a ProcessSet.Factory<?> and must know the
     * concrete type themselves before using what it produces.
     */
    public final Provider<ProcessSet.Factory<?>> typeProvider;

    public final Provider<PlaybackDependencies> parserProvider;

    public final Provider<SessionServiceHolder> sourceProvider;

    public final Provider<PlayerApi2> statusProvider;

    public final Provider<AuthRouter> logProvider;

    public final Provider<PlayerLoadUiContext> listProvider;

    public final Provider<AssetResultProcessor> holderProvider;

    public final Provider<AuthUiEventsHandler> pathProvider;

    public final Provider<ConfigController> timeProvider;

    /**
     * Providers are stored as given with no null checks, so a null argument only fails when a
     * caller later calls get() on that field.
     */
    public DependencyBundle(
            Provider<SdkLibraryAccess> fileProvider,
            Provider<ProcessSet.Factory<?>> typeProvider,
            Provider<PlaybackDependencies> parserProvider,
            Provider<SessionServiceHolder> sourceProvider,
            Provider<PlayerApi2> statusProvider,
            Provider<AuthRouter> logProvider,
            Provider<PlayerLoadUiContext> listProvider,
            Provider<AssetResultProcessor> holderProvider,
            Provider<AuthUiEventsHandler> pathProvider,
            Provider<ConfigController> timeProvider) {
        this.fileProvider = fileProvider;
        this.typeProvider = typeProvider;
        this.parserProvider = parserProvider;
        this.sourceProvider = sourceProvider;
        this.statusProvider = statusProvider;
        this.logProvider = logProvider;
        this.listProvider = listProvider;
        this.holderProvider = holderProvider;
        this.pathProvider = pathProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Delegates straight to the constructor with the same argument order and adds no caching, so
     * each call returns a distinct bundle that shares the caller's provider objects.
     */
    public static DependencyBundle create(
            Provider<SdkLibraryAccess> fileProvider,
            Provider<ProcessSet.Factory<?>> typeProvider,
            Provider<PlaybackDependencies> parserProvider,
            Provider<SessionServiceHolder> sourceProvider,
            Provider<PlayerApi2> statusProvider,
            Provider<AuthRouter> logProvider,
            Provider<PlayerLoadUiContext> listProvider,
            Provider<AssetResultProcessor> holderProvider,
            Provider<AuthUiEventsHandler> pathProvider,
            Provider<ConfigController> timeProvider) {
        return new DependencyBundle(
                fileProvider,
                typeProvider,
                parserProvider,
                sourceProvider,
                statusProvider,
                logProvider,
                listProvider,
                holderProvider,
                pathProvider,
                timeProvider);
    }
}
