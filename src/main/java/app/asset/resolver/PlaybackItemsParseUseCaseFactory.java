package app.asset.resolver;

import app.context2.ElapsedTimeKt;
import app.device2.ConfigApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new PlaybackItemsParseUseCase on each get(); the request use case and the time mark are
 * handed on as providers, the parse use case fetches them when it needs them.
 */
public final class PlaybackItemsParseUseCaseFactory implements Factory<PlaybackItemsParseUseCase> {

    public final Provider<ConfigApi> configControllerApiProvider;
    public final Provider<LicenseParserUseCase> licenseParserUseCaseProvider;
    public final Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider;
    public final Provider<ElapsedTimeKt> timeMarkProvider;

    public PlaybackItemsParseUseCaseFactory(Provider<ConfigApi> configControllerApiProvider, Provider<LicenseParserUseCase> licenseParserUseCaseProvider, Provider<PlaybackRequestUseCase> playbackRequestUseCaseProvider, Provider<ElapsedTimeKt> timeMarkProvider) {
        this.configControllerApiProvider = configControllerApiProvider;
        this.licenseParserUseCaseProvider = licenseParserUseCaseProvider;
        this.playbackRequestUseCaseProvider = playbackRequestUseCaseProvider;
        this.timeMarkProvider = timeMarkProvider;
    }

    @Override
    public PlaybackItemsParseUseCase get() {
        return new PlaybackItemsParseUseCase(this.configControllerApiProvider.get(), this.licenseParserUseCaseProvider.get(), this.playbackRequestUseCaseProvider, this.timeMarkProvider);
    }
}
