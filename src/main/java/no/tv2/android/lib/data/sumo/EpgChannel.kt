/*
 * One channel's guide, with the id and items read from snake_case keys plus an end time.
 */
package no.tv2.android.lib.data.sumo

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding end needs an OffsetDateTime serializer registered for Contextual.
 */
@Serializable
data class EpgChannel(
    @SerialName("channel_id") val channelId: Long,
    @SerialName("epg_items") val epgItems: List<EpgItem>,
    @Contextual val end: OffsetDateTime,
)
