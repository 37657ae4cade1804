/*
 * Builds a ContentUseCase from a profile-state repository, an AiService and the ContentApiMapper
 * made by ListingProvider.
 */
package app.content2;

import app.ai.AiService;
import app.factories.ProfileStateRepository;
import app.factories.ProfileStateRepositoryFactory;
import di.Factory;
import javax.inject.Provider;

public final class ContentProvider2 implements Factory {
    public final Provider<ProfileStateRepository> contentRepositoryProvider;
    public final Provider<AiService> configProvider;
    public final Provider<ContentApiMapper> listingProvider;

    /**
     * The first two parameters are raw Provider types, so nothing checks their element types here;
     * callers must pass providers of ProfileStateRepository and AiService.
     */
    public ContentProvider2(Provider contentRepositoryProvider,
                            Provider configProvider,
                            ListingProvider listingProvider) {

        this.contentRepositoryProvider = contentRepositoryProvider;
        this.configProvider = configProvider;
        this.listingProvider = listingProvider;
    }

    @Override
    public Object get() {

        // Each call makes a new ContentUseCase, and through ListingProvider a new ContentApiMapper
        // as well.
        return new ContentUseCase(this.contentRepositoryProvider.get(),
                this.configProvider.get(),
                this.listingProvider.get());
    }
}
