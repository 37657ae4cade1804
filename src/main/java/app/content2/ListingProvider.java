/*
 * Builds the ContentApiMapper that ContentProvider2, DownloadProvider and RecordingProvider take
 * in, from an AgeTextFormatter, a FeedCardHelper and a FavoritesController.
 */
package app.content2;

import ageinfo.AgeTextFormatter;
import ageinfo.FeedCardHelper;
import di.Factory;
import javax.inject.Provider;
import live2.FavoritesController;

public final class ListingProvider implements Factory {
    public final Provider<AgeTextFormatter> listingSourceProvider;
    public final Provider<FeedCardHelper> clientProvider;
    public final Provider<FavoritesController> profileProvider;

    public ListingProvider(Provider<AgeTextFormatter> listingSourceProvider, Provider<FeedCardHelper> clientProvider,
                           Provider<FavoritesController> profileProvider) {
        this.listingSourceProvider = listingSourceProvider;
        this.clientProvider = clientProvider;
        this.profileProvider = profileProvider;
    }

    @Override
    public Object get() {

        // No instance is cached: each get asks all three providers again and returns a new mapper,
        // so every use case built by those factories gets its own mapper.
        return new ContentApiMapper(this.listingSourceProvider.get(),
                this.clientProvider.get(),
                this.profileProvider.get());
    }
}
