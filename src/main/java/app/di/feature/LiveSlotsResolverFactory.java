/*
 * Creates a LiveSlotsResolver on each get() call after first asking the
 * LiveSlotsTrackingUseCaseFactory for a tracking use case. The constructor takes the concrete
 * factory type and stores it as a Provider.
 */
package app.di.feature;

import app.asset.resolver.LiveSlotsTrackingUseCase;
import app.asset.resolver.LiveSlotsTrackingUseCaseFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LiveSlotsResolverFactory implements Factory {

    public final Provider<LiveSlotsTrackingUseCase> liveSlotsTrackingUseCaseProvider;

    public LiveSlotsResolverFactory(LiveSlotsTrackingUseCaseFactory liveSlotsTrackingUseCaseFactory) {
        this.liveSlotsTrackingUseCaseProvider = liveSlotsTrackingUseCaseFactory;
    }

    @Override
    public Object get() {
        LiveSlotsTrackingUseCase liveSlotsTrackingUseCase = this.liveSlotsTrackingUseCaseProvider.get();
        return new LiveSlotsResolver(liveSlotsTrackingUseCase);
    }
}
