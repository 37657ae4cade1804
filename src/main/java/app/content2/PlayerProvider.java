/*
 * Builds a CategoryUseCase from five providers: coroutine dispatchers, device info, a
 * FeedCardHelper, an AiService and a FavoritesController. Instances can be made with the
 * constructor or with the static create method, which does the same thing.
 */
package app.content2;

import ageinfo.FeedCardHelper;
import app.ai.AiService;
import app.coroutines.AppCoroutineDispatchers;
import app.context2.DeviceInfo;
import di.Factory;
import javax.inject.Provider;
import live2.FavoritesController;

public final class PlayerProvider implements Factory {
    public final Provider<AppCoroutineDispatchers> trackerProvider;
    public final Provider<DeviceInfo> sessionProvider;
    public final Provider<FeedCardHelper> clientProvider;
    public final Provider<AiService> configProvider;
    public final Provider<FavoritesController> profileProvider;

    public PlayerProvider(Provider<AppCoroutineDispatchers> trackerProvider, Provider<DeviceInfo> sessionProvider,
                          Provider<FeedCardHelper> clientProvider, Provider<AiService> configProvider,
                          Provider<FavoritesController> profileProvider) {
        this.trackerProvider = trackerProvider;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Static factory that forwards its five providers unchanged, in the same order, to the
     * constructor; it adds no caching or checks.
     */
    public static PlayerProvider create(Provider<AppCoroutineDispatchers> trackerProvider, Provider<DeviceInfo> sessionProvider,
                                        Provider<FeedCardHelper> clientProvider, Provider<AiService> configProvider,
                                        Provider<FavoritesController> profileProvider) {
        return new PlayerProvider(trackerProvider, sessionProvider, clientProvider, configProvider, profileProvider);
    }

    @Override
    public Object get() {

        // Each call asks every provider once, in field order, and returns a new CategoryUseCase.
        return new CategoryUseCase(this.trackerProvider.get(),
                this.sessionProvider.get(),
                this.clientProvider.get(),
                this.configProvider.get(),
                this.profileProvider.get());
    }
}
