package app.factories2

import app.dialog2.DialogResult
import app.dialog2.ErrorMessage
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
    ) : LoadResult()

}
