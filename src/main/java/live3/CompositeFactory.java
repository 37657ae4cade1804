/*
 * Builds a fresh LiveViewModel on each get call from five injected sources. Each source is read at
 * call time, in field order: navigation controller, string formatter, live controller contract,
 * channel program change use case and player data loader.
 */
package live3;

import app.factories2.PlayerDataLoaderWithHandler;
import app.factories2.StoreFactory;
import app.controllers.NavigationController;
import app.glide.generated.StringFormatter;

import live2.LiveControllerContract;

public final class CompositeFactory implements kf.d_2<LiveViewModel> {

    public final vg.a_2<NavigationController> jobsProvider;
    public final vg.a_2<StringFormatter> schedulerProvider;
    public final vg.a_2<LiveControllerContract> accountProvider;
    public final vg.a_2<ChannelProgramChangeUseCase> cacheProvider;
    public final vg.a_2<PlayerDataLoaderWithHandler> configProvider;

    /**
     * The last parameter is the StoreFactory from app.factories2, not the one in the cache
     * package. It is stored as the source of PlayerDataLoaderWithHandler.
     */
    public CompositeFactory(vg.a_2<NavigationController> jobsProvider, vg.a_2<StringFormatter> schedulerProvider,
                            vg.a_2<LiveControllerContract> accountProvider, vg.a_2<ChannelProgramChangeUseCase> cacheProvider,
                            StoreFactory configProvider) {
        this.jobsProvider = jobsProvider;
        this.schedulerProvider = schedulerProvider;
        this.accountProvider = accountProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
    }

    @Override
    public LiveViewModel get() {
        return new LiveViewModel(jobsProvider.get(), schedulerProvider.get(), accountProvider.get(), cacheProvider.get(), configProvider.get());
    }
}
