package app.player

/**
 * What the player is opened for.
 */
sealed class PlayerSource {
    /**
     * A live event that has no playable asset yet; the live-event screen shows its title and image
     * until it starts. Unknown ids are -1 (id) or 0 (epgId, parentId).
     */
    data class LiveEvent(
        val id: Long,
        val epgId: Long,
        val parentId: Long,
        val title: String,
        val imageSrc: String?,
    ) : PlayerSource()
}
