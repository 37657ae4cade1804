/*
 * Wires the content service and dispatcher providers into AssetFetchUseCase. Each get() resolves
 * both providers afresh, the content service first and the dispatchers second.
 */
package app.asset.resolver;

import app.coroutines.AppCoroutineDispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.base.ContentService;

/**
 * Builds a new AssetFetchUseCase on each get() from the content service and the dispatchers.
 */
public final class AssetFetchUseCaseFactory implements Factory<AssetFetchUseCase> {

    public final Provider<ContentService> contentServiceProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public AssetFetchUseCaseFactory(Provider<ContentService> contentServiceProvider, Provider<AppCoroutineDispatchers> dispatchersProvider) {
        this.contentServiceProvider = contentServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public AssetFetchUseCase get() {
        // No instance is cached, so every call yields a separate use case built from whatever the
        // two providers return at that moment.
        return new AssetFetchUseCase(this.contentServiceProvider.get(), this.dispatchersProvider.get());
    }
}
