package model

/**
 * The downloaded asset a popup talks about.
 */
data class DownloadAsset(
    val assetId: String,
    val title: String,
    val subtitle: String?,
)
