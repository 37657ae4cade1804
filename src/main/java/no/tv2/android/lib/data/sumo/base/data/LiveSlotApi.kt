/*
 * Serializable slot record with cq, stream, a start time and a duration.
 */
package no.tv2.android.lib.data.sumo.base.data

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

/**
 * startTime is encoded and decoded only through OffsetDateTimeSerializer, not the default
 * serializer.
 */
@Serializable
data class LiveSlotApi(
    val cq: String,
    val stream: String,
    @Serializable(with = OffsetDateTimeSerializer::class) val startTime: OffsetDateTime,
    val duration: Long,
)
