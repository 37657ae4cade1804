/*
 * Holds a download's expiry moment, read from JSON into an OffsetDateTime by
 * OffsetDateTimeSerializer.
 */
package no.tv2.android.lib.data.sumo.playback.model

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable
import no.tv2.android.lib.network.request.components.json.serializer.OffsetDateTimeSerializer

@Serializable
public data class DownloadInfo(
    @Serializable(with = OffsetDateTimeSerializer::class)
    val expires: OffsetDateTime,
)
