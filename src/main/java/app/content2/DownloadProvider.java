/*
 * Builds an EpisodesUseCase from the same three inputs ContentProvider2 uses: a profile-state
 * repository, an AiService and ListingProvider's ContentApiMapper.
 */
package app.content2;

import app.ai.AiService;
import app.factories.ProfileStateRepository;
import app.factories.ProfileStateRepositoryFactory;
import di.Factory;
import javax.inject.Provider;

public final class DownloadProvider implements Factory {
    public final Provider<ProfileStateRepository> contentRepositoryProvider;
    public final Provider<AiService> configProvider;
    public final Provider<ContentApiMapper> listingProvider;

    /**
     * The raw Provider parameters are unchecked; callers must supply ProfileStateRepository and
     * AiService providers.
     */
    public DownloadProvider(Provider contentRepositoryProvider, Provider configProvider,
                            ListingProvider listingProvider) {
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.configProvider = configProvider;
        this.listingProvider = listingProvider;
    }

    @Override
    public Object get() {

        // A new EpisodesUseCase, with a new ContentApiMapper inside it, is built on every call.
        return new EpisodesUseCase(contentRepositoryProvider.get(),
                configProvider.get(),
                listingProvider.get());
    }
}
