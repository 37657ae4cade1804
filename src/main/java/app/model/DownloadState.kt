/*
 * Immutable snapshot of one download, holding its identifiers, title, integer state and error
 * codes, progress, size, optional expiration and status flags; equality compares every field.
 */
package app.model

import java.time.OffsetDateTime

data class DownloadState(
  val assetId: Long,
  val showId: Long,
  val contentId: String,
  val showContentId: String?,
  val title: String,
  val state: Int,
  val progress: Float,
  val downloadedSize: Long,
  val errorState: Int,
  val expiration: OffsetDateTime?,
  val renewalAllowed: Boolean,
  val deleting: Boolean,
  val processing: Boolean,
  val stateChanged: Boolean,
) {

  companion object {
  }
}
