/*
 * Dagger assisted factory: callers pass the detail state provider, a coroutine scope and a flow of
 * user Actions, and get back a DetailDownloadResolverImpl.
 */
package app.detail2

import app.detail.DetailStateProvider
import app.season.state.Action
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

@AssistedFactory
interface DetailDownloadFactory {
    fun create(
        detailState: DetailStateProvider,
        viewModelScope: CoroutineScope,
        userEvents: Flow<Action>
    ): DetailDownloadResolverImpl
}
