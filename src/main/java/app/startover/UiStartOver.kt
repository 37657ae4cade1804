/*
 * Holds the display data for one start-over item. Only the ids and the title are required; the
 * other fields default to null.
 */
package app.startover

data class UiStartOver(
    val assetId: Long,
    val trackingId: Long,
    val title: String,
    val image: String? = null,
    val airTime: Long? = null,
    val duration: Long? = null,
    val channelIcon: String? = null,
    val channelName: String? = null,
)
