package gotolive;

import app.chapters.ChaptersUseCase;
import app.chapters.ServiceStateFactory;
import app.factories.ProfileStateRepository;
import app.factories.ServiceProviderFactory;
import app.factory3.Clock;
import app.factory3.ServiceFactory;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new GoToLiveDataCollector per get(): the clock comes from the shared clock factory, the
 * chapters use case and the profile state repository from the providers given.
 */
public final class GoToLiveFactory implements Factory<GoToLiveDataCollector> {
    public final Provider<Clock> clockProvider;
    public final Provider<ChaptersUseCase> chaptersProvider;
    public final Provider<ProfileStateRepository> repositoryProvider;

    @SuppressWarnings("unchecked")
    public GoToLiveFactory(ServiceStateFactory chaptersProvider, ServiceProviderFactory repositoryProvider) {
        this.clockProvider = (Provider) ServiceFactory.SingletonHolder.INSTANCE;
        this.chaptersProvider = (Provider) chaptersProvider;
        this.repositoryProvider = (Provider) repositoryProvider;
    }

    @Override
    public GoToLiveDataCollector get() {
        return new GoToLiveDataCollector(clockProvider.get(), chaptersProvider.get(), repositoryProvider.get());
    }
}
