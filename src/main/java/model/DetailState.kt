package model

import app.dialog2.DialogResult
import content.Rating

/**
 * State of the detail screen's header part.
 */
sealed class DetailState {
    object Loading : DetailState()

    data class Error(val error: DialogResult) : DetailState()

    /**
     * The loaded header. isLoading stays true while a refresh runs over shown content;
     * downloadAvailability is null for content that can't be downloaded at all.
     */
    data class Content(
        val header: Header,
        val isLoading: Boolean,
        val downloadAvailability: DownloadAvailability?,
    ) : DetailState()

    data class Header(
        val title: String,
        val image: Image?,
        val rating: Rating.Status,
        val isShareable: Boolean,
    ) {
        data class Image(val url: String)
    }

    data class DownloadAvailability(
        val isDownloadable: Boolean,
        val isDownloaded: Boolean,
    )
}
