/*
 * Builds a new ProfileSession on each get() from a ProfileDataSource and a MediaItemStore, both
 * fetched from their providers at call time.
 */
package app.factory2;

import app.mediaitems.MediaItemStore;
import app.profiles.ProfileDataSource;
import app.profiles.ProfileDataSourceProvider;
import di.Factory;
import javax.inject.Provider;

public final class ProfileSessionFactory implements Factory {
    public final Provider<ProfileDataSource> profileDataSourceProvider;
    public final Provider<MediaItemStore> mediaItemStoreProvider;

    /**
     * mediaItemStoreProvider arrives as a raw Provider, so its MediaItemStore element type is
     * assumed when stored.
     */
    public ProfileSessionFactory(ProfileDataSourceProvider profileDataSourceProvider, Provider mediaItemStoreProvider) {
        this.profileDataSourceProvider = profileDataSourceProvider;
        this.mediaItemStoreProvider = mediaItemStoreProvider;
    }

    @Override
    public Object get() {
        return new ProfileSession(this.profileDataSourceProvider.get(), this.mediaItemStoreProvider.get());
    }
}
