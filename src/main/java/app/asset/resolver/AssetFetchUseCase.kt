/*
 * Fetches one asset by id from the content service, awaiting its RxJava Single on the IO
 * dispatcher.
 */
package app.asset.resolver

import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import app.coroutines.AppCoroutineDispatchers
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.base.ContentService

class AssetFetchUseCase(
    private val contentService: ContentService,
    private val dispatchers: AppCoroutineDispatchers,
) {

    /**
     * Errors from the Single are rethrown to the caller by await.
     */
    suspend fun getAsset(assetId: Long): Asset = withContext(dispatchers.ioDispatcher) {
        contentService
            .getAsset(assetId)
            .await()
    }

}
