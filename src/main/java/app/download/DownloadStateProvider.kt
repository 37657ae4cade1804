package app.download

import app.model.DownloadState
import kotlinx.coroutines.flow.Flow

/**
 * Download state per content id, read by the rows of a detail screen.
 */
interface DownloadStateProvider {
    /** Emits the id of each content whose download state changed. */
    fun contentIdsFlow(): Flow<String>

    fun getContentInfo(contentId: String): DownloadState?

    fun isAvailable(contentId: String): Boolean

    fun isContentLocked(contentId: String): Boolean
}
