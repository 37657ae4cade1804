/*
 * Hands the injected ProcessRetrievingDownload provider, not an instance, to a new
 * ContentDependencyProvider on each get() call, leaving it to that object to decide when downloads
 * are resolved.
 */
package app.di.feature;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentDependencyProviderFactory implements di.Factory<ContentDependencyProvider> {

    public final Provider<ProcessRetrievingDownload> downloadProvider;

    public ContentDependencyProviderFactory(Provider<ProcessRetrievingDownload> provider) {
        this.downloadProvider = provider;
    }

    @Override
    public ContentDependencyProvider get() {
        Provider<ProcessRetrievingDownload> provider = this.downloadProvider;
        return new ContentDependencyProvider(provider);
    }
}
