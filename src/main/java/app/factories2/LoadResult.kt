package app.factories2

import app.dialog2.DialogResult
import playback2.PlaybackData

/**
 * Result of one load. Loading and Empty are dropped by the handler.
 */
sealed class LoadResult {
    data class Success(val playbackData: PlaybackData) : LoadResult()
    object Loading : LoadResult()
    object Empty : LoadResult()
    data class Error(val errorMessageType: DialogResult.CustomDialog) : LoadResult()
    data class SimpleError(val errorMessageType: DialogResult.CustomDialog) : LoadResult()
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
