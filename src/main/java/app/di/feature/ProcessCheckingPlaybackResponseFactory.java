/*
 * Builds a ProcessCheckingPlaybackResponse from a NetworkStateUseCase and a
 * PlaybackItemsParseUseCase, both fetched from their concrete factories on each get() call. The
 * network-state use case is fetched first, so if both factories would fail, the network-state
 * error is the one that surfaces.
 */
package app.di.feature;

import app.asset.resolver.NetworkStateUseCase;
import app.asset.resolver.NetworkStateUseCaseFactory;
import app.asset.resolver.PlaybackItemsParseUseCase;
import app.asset.resolver.PlaybackItemsParseUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProcessCheckingPlaybackResponseFactory implements Factory {

    public final Provider<NetworkStateUseCase> networkStateUseCaseProvider;
    public final Provider<PlaybackItemsParseUseCase> playbackItemsParseUseCaseProvider;

    /**
     * The concrete factory types are stored in Provider fields, which compiles only because both
     * implement Provider.
     */
    public ProcessCheckingPlaybackResponseFactory(NetworkStateUseCaseFactory networkStateUseCaseFactory, PlaybackItemsParseUseCaseFactory playbackItemsParseUseCaseFactory) {
        this.networkStateUseCaseProvider = networkStateUseCaseFactory;
        this.playbackItemsParseUseCaseProvider = playbackItemsParseUseCaseFactory;
    }

    @Override
    public Object get() {
        NetworkStateUseCase networkStateUseCase = this.networkStateUseCaseProvider.get();
        PlaybackItemsParseUseCase playbackItemsParseUseCase = this.playbackItemsParseUseCaseProvider.get();
        return new ProcessCheckingPlaybackResponse(networkStateUseCase, playbackItemsParseUseCase);
    }
}
