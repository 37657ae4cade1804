package app.asset.resolver;

import app.context2.ElapsedTimeKt;
import app.device2.ConfigApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PlaybackItemsParseUseCase on each get(); the request use case is handed on as a
 * provider, the parse use case fetches it when it needs it. The license parser and the time marks
 * need nothing injected, so each use case gets its own.
 */
public final class PlaybackItemsParseUseCaseFactory implements Factory<PlaybackItemsParseUseCase> {

    public final Provider<ConfigApi> configControllerApiProvider;
    public final Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider;

    public PlaybackItemsParseUseCaseFactory(Provider<ConfigApi> configControllerApiProvider, Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider) {
        this.configControllerApiProvider = configControllerApiProvider;
        this.playbackRequestUseCaseProvider = playbackRequestUseCaseProvider;
    }

    @Override
    public PlaybackItemsParseUseCase get() {
        return new PlaybackItemsParseUseCase(this.configControllerApiProvider.get(), new LicenseParserUseCase(), this.playbackRequestUseCaseProvider, ElapsedTimeKt::new);
    }
}
