package app.factories2

import app.dialog2.DialogResult
import app.content5.Content
import app.dialog2.ErrorMessage
import java.time.OffsetDateTime
import navigation3.UpcomingEvent
import playback2.PlaybackData

/**
 * Result of one load. Loading and Empty are dropped by the handler.
 */
sealed class LoadResult {
    data class Success(val playbackData: PlaybackData) : LoadResult()
    object Loading : LoadResult()
    object Empty : LoadResult()
    data class Error(val errorMessageType: DialogResult.Custom) : LoadResult()
    data class SimpleError(val errorMessageType: DialogResult.Custom) : LoadResult()
    /**
     * A failed load shown as an error dialog; logged-out users get the fallback dialog.
     */
    data class ErrorDialog(val errorMessageType: ErrorMessage.Type) : LoadResult()
    data class ErrorFallbackDialog(val errorMessageType: ErrorMessage.Type) : LoadResult()
    /**
     * The user closed the dialog the load asked for, so nothing plays.
     */
    object Dismissed : LoadResult()
    /**
     * Passed to the countdown screen together with the content.
     */
    data class Countdown(
        val assetId: Long,
        val title: String,
        val image: String,
        val secondsUntilStart: Int
    ) : LoadResult() {

        /**
         * The countdown screen's navigation model: the start time is now plus secondsUntilStart,
         * and the content's metadata line, when there is content, is shown under the title.
         */
        fun toBundle(content: Content?): UpcomingEvent = UpcomingEvent(
            eventId = assetId,
            title = title,
            image = image,
            metadata = content?.metadata.orEmpty(),
            startTime = OffsetDateTime.now().plusSeconds(secondsUntilStart.toLong()),
        )
    }
    /**
     * A fetch error the processor did not resolve itself; the caller decides what to show.
     */
    object Unhandled : LoadResult()

}
