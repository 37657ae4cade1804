/*
 * Keeps a single content service provider and resolves it anew on every get(), so no use case is
 * reused between calls.
 */
package app.asset.resolver;

import dagger.internal.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.data.sumo.base.ContentService;

/**
 * Builds a new LiveSlotsTrackingUseCase on each get() from the content service.
 */
public final class LiveSlotsTrackingUseCaseFactory implements Factory<LiveSlotsTrackingUseCase> {

    public final Provider<ContentService> contentServiceProvider;

    public LiveSlotsTrackingUseCaseFactory(Provider<ContentService> contentServiceProvider) {
        this.contentServiceProvider = contentServiceProvider;
    }

    @Override
    public LiveSlotsTrackingUseCase get() {
        // The content service is fetched at call time, not at construction, so each use case gets
        // the provider's current value.
        return new LiveSlotsTrackingUseCase(this.contentServiceProvider.get());
    }
}
