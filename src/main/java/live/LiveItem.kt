package live

import java.time.LocalDateTime

/**
 * Data class representing a live TV channel item
 */
data class LiveItem(
    val id: Long,
    val assetId: Long,
    val title: String,
    val image: String?,
    val icon: String,
    val isTitleAvailable: Boolean,
    val currentEpgTitle: String,
    val currentEpgPoster: String,
    val nextEpgTitle: String,
    val nextEpgAirTime: LocalDateTime?
)
