/*
 * Sealed states for a category screen: loading, loaded carousels with tracking and download flags,
 * or an error carrying a dialog result.
 */
package app.feeds

import app.content5.Feed
import app.dialog2.DialogResult

sealed class CategoryState {
    data class Loading(val profileChanged: Boolean) : CategoryState()
    data class Success(
        val carousels: List<Feed>,

        val trackScreenName: String?,
        val downloadable: Boolean,
        var scrollToTop: Boolean
    ) : CategoryState()

    data class Error(val messageType: DialogResult) : CategoryState()
}
