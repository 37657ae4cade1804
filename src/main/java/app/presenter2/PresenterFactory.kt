/*
 * Declares two builders that take a detail state provider, a coroutine scope and a flow of
 * actions, and return either a download presenter or a download state provider for a row.
 */
package app.presenter2

import app.detail.DetailStateProvider
import app.download.DownloadPresenter
import app.download.DownloadStateProvider
import app.season.state.Action
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface PresenterFactory {

    fun createPresenter(detailStateProvider: DetailStateProvider, scope: CoroutineScope, actions: Flow<out Action>) : DownloadPresenter

    fun createRowPresenter(detailStateProvider: DetailStateProvider, scope: CoroutineScope, actions: Flow<out Action>) : DownloadStateProvider
}
