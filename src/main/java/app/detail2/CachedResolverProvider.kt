/*
 * Hands out one shared resolver as both the detail presenter and the row download-state provider.
 * Whichever create method is called first builds it through the factory with that call's
 * arguments. Every later call, from either method, returns that same instance and ignores its
 * arguments.
 */
package app.detail2

import app.detail.DetailStateProvider
import app.presenter2.PresenterFactory
import app.resolver.DetailPresenter
import app.download.DownloadStateProvider
import app.season.state.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CachedResolverProvider(private val resolverFactory: DetailDownloadFactory) : PresenterFactory {

        /**
         * Null until the first create call. After that it is never replaced, so both returned
         * roles stay the same object.
         */
        private var cachedResolver: DetailDownloadResolver? = null

        override fun createPresenter(detailStateProvider: DetailStateProvider, viewModelScope: CoroutineScope, userEvents: Flow<Action>): DetailPresenter {
                // The same resolver satisfies both return types, so the result of one method is
                // also what the other returns.
                return cachedResolver ?: resolverFactory.create(detailStateProvider, viewModelScope, userEvents).also { cachedResolver = it }
        }

        override fun createRowPresenter(detailStateProvider: DetailStateProvider, viewModelScope: CoroutineScope, userEvents: Flow<Action>): DownloadStateProvider {
                return cachedResolver ?: resolverFactory.create(detailStateProvider, viewModelScope, userEvents).also { cachedResolver = it }
        }
}
