/*
 * Wires a LiveController out of injected providers. The constructor only stores them. get()
 * resolves them when it is called and passes on whatever they return at that moment.
 */
package live2;

import app.config.ConfigController;
import app.coroutines.AppCoroutineDispatchers;
import app.factory3.Clock;
import app.glide.generated.ExceptionCallback;
import kotlinx.coroutines.CoroutineScope;
import no.tv2.android.lib.data.sumo.base.ContentService;

/**
 * Builds a new LiveController on each get(), reading every dependency from its provider at that
 * time; the controller tells time by the device clock.
 */
public final class LiveControllerFactory implements vg.a_2<LiveController> {
    public final javax.inject.Provider<CoroutineScope> scopeProvider;
    /**
     * Unlike the other fields, this one is handed to the controller unresolved; see get().
     */
    public final vg.a_2<ConfigController> configControllerProvider;
    public final javax.inject.Provider<ContentService> contentServiceProvider;
    public final javax.inject.Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final javax.inject.Provider<ExceptionCallback> crashLoggerProvider;

    public LiveControllerFactory(javax.inject.Provider scopeProvider, vg.a_2 configControllerProvider, javax.inject.Provider contentServiceProvider, javax.inject.Provider dispatchersProvider, javax.inject.Provider crashLoggerProvider) {
        this.scopeProvider = scopeProvider;
        this.configControllerProvider = configControllerProvider;
        this.contentServiceProvider = contentServiceProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    @Override
    public final LiveController get() {
        // The config controller goes in as its provider, not its value, so the controller decides
        // when to read it. Each call also makes its own Clock.
        return new LiveController(scopeProvider.get(), configControllerProvider, new Clock(), contentServiceProvider.get(), dispatchersProvider.get(), crashLoggerProvider.get());
    }
}
