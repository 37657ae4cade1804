package app.content;

import analytics.di.ComponentProvider;
import analytics.di.SdkPlayerFactory;

import session3.ViewingSessionController;

public final class ContentHandlerFactory implements kf.d_2 {
    public final vg.a_2<ViewingSessionController> cacheProvider;
    public final vg.a_2<kotlinx.coroutines.CoroutineScope> dataSourceProvider;
    public final vg.a_2<SdkPlayerFactory.Creator> sourceProvider;

    /**
     * provider3 is a ComponentProvider stored as the SdkPlayerFactory source, and provider2
     * arrives typed as kf.e_2.
     */
    public ContentHandlerFactory(vg.a_2 provider, vg.a_2 provider2, ComponentProvider provider3) {
        this.dataSourceProvider = provider;
        this.cacheProvider = provider2;
        this.sourceProvider = provider3;
    }

    @Override
    public Object get() {
        kotlinx.coroutines.CoroutineScope streamingContainer = this.dataSourceProvider.get();
        ViewingSessionController mediaSessionCache = this.cacheProvider.get();
        // The player factory is handed over as a provider, not as an instance.
        vg.a_2<SdkPlayerFactory.Creator> sdkPlayerFactory = this.sourceProvider;
        // Each call returns a new MuxService, but every one of them shares the same
        // sourceProvider.
        return new MuxService(streamingContainer, mediaSessionCache, sdkPlayerFactory);
    }
}
