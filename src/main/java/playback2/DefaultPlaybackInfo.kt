/*
 * An immutable PlaybackInfo with every field optional. hasItems is fixed at construction and is
 * true only when items is non-null and non-empty.
 */
package playback2

import java.time.OffsetDateTime

data class DefaultPlaybackInfo(
    override val assetId: Long? = null,
    override val live: Boolean? = null,
    override val liveBroadcastTime: OffsetDateTime? = null,
    override val items: List<PlaybackInfoItem>? = null,
    val hasItems: Boolean = !items.isNullOrEmpty(),
    override val logData: PlaybackLogData? = null,
    override val streamRule: CategoryLimits? = null,
    override val normeFenUrl: String? = null,
    override val tvov: StreamSource? = null
) : PlaybackInfo
