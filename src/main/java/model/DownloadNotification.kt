package model

import app.model.ContentMetadata

/**
 * Download prompts for the detail screen to show, each about the content it names.
 */
sealed class DownloadNotification {
    /** The user already has as many downloads as allowed. */
    data class OfflineLimitReached(val contentMetadata: ContentMetadata) : DownloadNotification()

    /** The content is downloading or downloaded; offer to stop or remove it. */
    data class DownloadOptions(val contentMetadata: ContentMetadata) : DownloadNotification()

    /** The device is short of space for the download. */
    data class StorageWarning(val contentMetadata: ContentMetadata) : DownloadNotification()

    /** Ask before deleting the downloaded content. */
    data class DeleteRequested(val contentMetadata: ContentMetadata) : DownloadNotification()

    /** The download would go over mobile data. */
    object MobileDataWarning : DownloadNotification()
}
