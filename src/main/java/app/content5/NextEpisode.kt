/*
 * Identifies the next episode by asset id, with flags for offline and expired.
 */
package app.content5

data class NextEpisode(
    val assetId: Long,
    val offline: Boolean,
    val expired: Boolean
)
