/*
 * Supplies ContinueWatchingUpdater objects through the vg.a_2 interface, and reads its four
 * providers anew on each get().
 */
package recommendations2

import android.content.Context
import app.ai.AiService
import app.coroutines.AppCoroutineDispatchers
import app.deeplink.DetailUriBuilder
import javax.inject.Provider

/** Builds a new ContinueWatchingUpdater on each get. */
class ContinueWatchingUseCase(
    private val contextProvider: Provider<Context>,
    private val aiServiceProvider: Provider<AiService>,
    private val uriBuilderProvider: Provider<DetailUriBuilder>,
    private val dispatchersProvider: Provider<AppCoroutineDispatchers>,
) : vg.a_2<ContinueWatchingUpdater> {
    /**
     * No updater is kept, so two get() calls give two separate objects.
     */
    override fun get(): ContinueWatchingUpdater = ContinueWatchingUpdater(
        contextProvider.get(), aiServiceProvider.get(), uriBuilderProvider.get(), dispatchersProvider.get()
    )
}
