/*
 * Supplies a PresenterFactory whose two methods return the same singleton, ignoring the provider,
 * scope and event-flow arguments. That singleton acts as both DetailHandler and
 * DownloadStateProvider. Its flows are empty and its lifecycle and event calls do nothing.
 */
package app.detail.tv

import app.detail.DetailStateProvider
import app.detail.handler.DetailHandler
import app.download.DownloadStateProvider
import app.model.DownloadState
import app.presenter2.PresenterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import app.season.state.RemovalState
import app.season.state.UnfinishedPlaybackDialogNotification
import app.season.state.Action as UserEvent

object NoOpDetailFactory : PresenterFactory {
    override fun createPresenter(
        detailStateProvider: DetailStateProvider,
        viewModelScope: CoroutineScope,
        userEvents: Flow<UserEvent>
    ): DetailHandler {
        return NoOpDetailHandler
    }

    object NoOpDetailHandler : DetailHandler, DownloadStateProvider {
        /**
         * emptyFlow completes at once without emitting, so collectors of errors or events finish
         * right away.
         */
        override val errorsFlow: Flow<RemovalState>
            get() = emptyFlow()
        override val eventsFlow: Flow<UnfinishedPlaybackDialogNotification>
            get() = emptyFlow()

        override fun dispose() {
        }

        override fun handleEvent(event: DetailEvent) {
        }

        override fun setVisible(isVisible: Boolean) {
        }

        /**
         * Every content id gets fixed answers: no download state, not available and not locked.
         */
        override fun contentIdsFlow(): Flow<String> = emptyFlow()
        override fun getContentInfo(contentId: String): DownloadState? = null
        override fun isAvailable(contentId: String): Boolean = false
        override fun isContentLocked(contentId: String): Boolean = false
    }

    override fun createRowPresenter(
        detailStateProvider: DetailStateProvider,
        viewModelScope: CoroutineScope,
        userEvents: Flow<UserEvent>
    ): DownloadStateProvider {
        return NoOpDetailHandler
    }
}
