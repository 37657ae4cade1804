/*
 * Factory that builds a new SdkPlayerExoApi on each get() from a context, a player events
 * coordinator and the app dispatchers, all resolved at call time.
 */
package app.playback7;

import android.content.Context;

import app.coroutines.AppCoroutineDispatchers;
import app.player.di.PlayerSessionFactory;

import di.ContextProvider;
import di.Factory;
import di.collections.PlayerEventsCoordinator2;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<Context> contextProvider;

    public final Provider<PlayerSessionFactory> apiProvider;

    public final Provider<PlayerEventsCoordinator2> settingsProvider;

    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    public ServiceFactory(
            Provider<Context> contextProvider,
            Provider<PlayerSessionFactory> apiProvider,
            Provider<PlayerEventsCoordinator2> settingsProvider,
            ContextProvider dispatchersProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
        this.dispatchersProvider = dispatchersProvider;
    }


    @Override
    public Object get() {
        // apiProvider is handed over unresolved, so get() itself never creates a
        // PlayerSessionFactory.
        return new SdkPlayerExoApi(
                contextProvider.get(),
                apiProvider,
                settingsProvider.get(),
                dispatchersProvider.get()
        );
    }
}
