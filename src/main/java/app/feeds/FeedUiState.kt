/*
 * Models feed loading as one of three states: loading, an error carrying a dialog result, or a
 * loaded feed.
 */
package app.feeds

import app.content5.Feed
import app.dialog2.DialogResult

sealed class FeedUiState {

    object Loading : FeedUiState()

    data class Error(val errorMessageType: DialogResult) : FeedUiState()

    data class Success(
        val feed: Feed,
        val title: String,
        val offset: Int
    ) : FeedUiState() {
        /**
         * True only when the shown result came from an offset of zero.
         */
        val isFirstPage: Boolean = offset == 0
    }
}
