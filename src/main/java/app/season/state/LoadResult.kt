/*
 * A load is either in progress, failed with a dialog result, or holding playback detail.
 */
package app.season.state

import app.dialog2.DialogResult

sealed class LoadResult {
    object Loading : LoadResult()
    data class Error(val error: DialogResult) : LoadResult()
    data class Success(val detail: PlaybackDetail) : LoadResult()
}
