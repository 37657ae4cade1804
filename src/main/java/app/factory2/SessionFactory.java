/*
 * Assembles the playback-kick use case from three controller providers, yielding a
 * SilentLoginStore, a NavigationResultEmitter and a NavigationController, in the order passed to
 * its constructor.
 */
package app.factory2;

import app.config5.CatalogControllerProvider;
import app.config5.PlaybackControllerProvider;
import app.config5.PlaylistControllerProvider;
import app.controllers.NavigationController;
import app.controllers.NavigationResultEmitter;
import app.controllers.SilentLoginStore;
import di.Factory;
import javax.inject.Provider;
import usecase.MultistreamOnPlaybackKickUseCase;

/**
 * Builds a new MultistreamOnPlaybackKickUseCase on every get(); nothing is cached here, so sharing depends on how this
 * factory is wrapped.
 */
public final class SessionFactory implements Factory {
    public final Provider<SilentLoginStore> sessionProvider;
    public final Provider<NavigationResultEmitter> userProvider;
    public final Provider<NavigationController> configProvider;

    /**
     * Each config5 provider lands in a field named for something else: the playlist provider feeds
     * sessionProvider, the playback provider feeds userProvider, and the catalog provider feeds
     * configProvider.
     */
    public SessionFactory(PlaylistControllerProvider playlistControllerProvider, PlaybackControllerProvider playbackControllerProvider, CatalogControllerProvider catalogControllerProvider) {
        this.sessionProvider = playlistControllerProvider;
        this.userProvider = playbackControllerProvider;
        this.configProvider = catalogControllerProvider;
    }

    @Override
    public Object get() {
        // The three providers are queried in field order on every call.
        return new MultistreamOnPlaybackKickUseCase(this.sessionProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
