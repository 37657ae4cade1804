package app.feeds

import app.content5.Feed
import app.dialog2.DialogResult

sealed class FeedState2 {
    data class Loading(val profileChanged: Boolean) : FeedState2()
    /**
     * scrollToTop is mutable, yet as a constructor property it still counts in equals and
     * hashCode.
     */
    data class Success(
        val carousels: List<Feed>,

        val trackScreenName: String?,
        val downloadable: Boolean,
        var scrollToTop: Boolean
    ) : FeedState2()

    data class Error(val messageType: DialogResult) : FeedState2()
}
