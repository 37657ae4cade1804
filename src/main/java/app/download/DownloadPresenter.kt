package app.download

import app.detail.tv.DetailEvent
import app.season.state.RemovalState
import app.season.state.UnfinishedPlaybackDialogNotification
import kotlinx.coroutines.flow.Flow

/**
 * The download side of a detail screen: takes the screen's events and reports download
 * notifications and playback prompts back to it.
 */
interface DownloadPresenter {
    val errorsFlow: Flow<RemovalState>
    val eventsFlow: Flow<UnfinishedPlaybackDialogNotification>

    fun dispose()

    fun handleEvent(event: DetailEvent)

    fun setVisible(isVisible: Boolean)
}
